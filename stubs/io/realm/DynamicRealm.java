/*
 * Stand-in for io.realm.DynamicRealm, written for this project: the Realm a migration sees.
 */
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
