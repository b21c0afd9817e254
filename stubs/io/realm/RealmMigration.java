/*
 * Stand-in for io.realm.RealmMigration, written for this project.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
