/*
 * Holds the Context, preferences, API service and local storage it is built with, as the
 * DataComponent the presenters receive; it adds no behaviour of its own.
 */
package data;

import android.content.Context;

import javax.inject.Singleton;

import jsonarray.JsonArrayService;
import preferences.PreferencesStore;
import realm.Storage;

/**
 * Joins the preferences, the API service and the local storage into one data layer.
 */
@Singleton
public class UserRepository implements DataComponent {

    /**
     * Package-private and final, so classes in data can read these fields directly but none can
     * replace them.
     */
    final Context context;
    final PreferencesStore preferencesStore;
    final JsonArrayService apiService;
    final Storage storage;

    public UserRepository(Context context, PreferencesStore preferencesStore,
                          JsonArrayService apiService, Storage storage) {
        this.context = context;
        this.preferencesStore = preferencesStore;
        this.apiService = apiService;
        this.storage = storage;
    }
}
