/*
 * Opens a SharedPreferences file whose name is injected, using the application context, and keeps
 * it as a singleton behind the PreferencesStore interface.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import qualifiers.ApplicationContext;
import qualifiers.PreferencesName;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * SharedPreferences helper class
 */
@Singleton
public class SharedPreferencesStore implements PreferencesStore {

    private final SharedPreferences preferences;

    @Inject
    public SharedPreferencesStore(@ApplicationContext Context context, @PreferencesName String preferencesName) {
        // In MODE_PRIVATE the file is readable only by this app.
        preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }
}
