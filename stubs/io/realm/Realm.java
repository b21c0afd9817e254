/*
 * Stand-in for the Realm database (io.realm), written for this project: a plain in-memory JVM
 * store with only the members the app calls. One instance is kept per configuration name.
 */
package io.realm;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Realm {
    private static final Map<String, Realm> INSTANCES = new HashMap<>();
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (applicationContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm");
        }
        Realm realm = INSTANCES.get(configuration.getRealmFileName());
        if (realm == null) {
            realm = new Realm(configuration);
            INSTANCES.put(configuration.getRealmFileName(), realm);
        }
        return realm;
    }
}
