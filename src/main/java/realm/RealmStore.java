/*
 * Sets up Realm with a named file at schema version 1, makes that the default configuration, and
 * opens an instance for the singleton storage.
 */
package realm;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Inject;
import javax.inject.Singleton;

import qualifiers.ApplicationContext;

/**
 * Realm helper class
 */
@Singleton
public class RealmStore implements Storage {

    private final Realm realm;

    @Inject
    public RealmStore(@ApplicationContext Context context) {
        // Realm.init has to run before any configuration is built or any instance is opened.
        Realm.init(context);
        RealmConfiguration realmConfiguration = new RealmConfiguration
                .Builder()
                .name("imosys.realm")
                .schemaVersion(1L)
                .build();
        // Making this the default means other default-instance lookups open the same file and
        // version.
        Realm.setDefaultConfiguration(realmConfiguration);
        realm = Realm.getInstance(realmConfiguration);

    }
}
