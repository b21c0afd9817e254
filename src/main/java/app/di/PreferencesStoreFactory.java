/*
 * Resolves PreferencesStore by taking a SharedPreferencesStore from the injected provider and
 * handing it to AppModule.providePreferencesStore, which returns it as the interface type. The
 * result is null-checked. The factory holds no instance, so every get() calls the provider and the
 * module again.
 */
package app.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import preferences.PreferencesStore;
import preferences.SharedPreferencesStore;

public final class PreferencesStoreFactory
        implements Factory<PreferencesStore> {

    private final AppModule module;
    private final Provider<SharedPreferencesStore> provider;

    public PreferencesStoreFactory(AppModule module, Provider<SharedPreferencesStore> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public PreferencesStore get() {
        return providePreferencesStore();
    }

    public PreferencesStore providePreferencesStore() {
        // provider.get() runs first, so any failure while building the SharedPreferencesStore
        // surfaces here, before the module is reached.
        return Preconditions.checkNotNull(
                module.providePreferencesStore(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PreferencesStore> create(
            AppModule module, Provider<SharedPreferencesStore> appPreferences) {
        return new PreferencesStoreFactory(module, appPreferences);
    }

    public static PreferencesStore proxyProvidePreferencesStore(
            AppModule instance, SharedPreferencesStore appPreferences) {
        return instance.providePreferencesStore(appPreferences);
    }
}
