package realm;

import io.realm.DynamicRealm;

public class RealmMigration implements realm.RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        realm.t();
    }

}
