/*
 * Dagger factory for UserRepository. create() wraps four providers, and each get() asks every
 * provider for its current value and builds a new repository from them. The factory itself caches
 * nothing, so each get() returns a new instance.
 */
package data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import jsonarray.JsonArrayService;
import preferences.PreferencesStore;
import realm.Storage;

/**
 * Builds the UserRepository from its four providers, read on each get().
 */
public final class RepositoryModule implements Factory<UserRepository> {
    /**
     * The providers are held rather than resolved at creation, so their values are fetched only
     * when get() runs.
     */
    private final Provider<Context> contextProvider;
    private final Provider<PreferencesStore> preferencesProvider;
    private final Provider<JsonArrayService> apiServiceProvider;
    private final Provider<Storage> storageProvider;

    /**
     * Private, so instances come only through create().
     */
    private RepositoryModule(Provider<Context> contextProvider, Provider<PreferencesStore> preferencesProvider,
                             Provider<JsonArrayService> apiServiceProvider, Provider<Storage> storageProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.storageProvider = storageProvider;
    }

    /**
     * Values go to the constructor in its parameter order: context, preferences, API service,
     * storage.
     */
    @Override
    public UserRepository get() {
        return new UserRepository(contextProvider.get(), preferencesProvider.get(),
                apiServiceProvider.get(), storageProvider.get());
    }

    public static Factory<UserRepository> create(Provider<Context> contextProvider,
                                                 Provider<PreferencesStore> preferencesProvider,
                                                 Provider<JsonArrayService> apiServiceProvider,
                                                 Provider<Storage> storageProvider) {
        return new RepositoryModule(contextProvider, preferencesProvider, apiServiceProvider, storageProvider);
    }
}
