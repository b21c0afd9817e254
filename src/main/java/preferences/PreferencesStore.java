package preferences;

/**
 * The application's key-value preferences.
 */
public interface PreferencesStore {
}
