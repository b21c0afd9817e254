/*
 * Migration callback for Realm, receiving the old and new schema versions and obtaining the
 * schema.
 */
package realm;

import io.realm.DynamicRealm;

public class RealmMigration implements io.realm.RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        realm.getSchema();
    }

}
