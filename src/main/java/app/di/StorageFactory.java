/*
 * Resolves Storage by taking a RealmStore from the injected provider and passing it through
 * AppModule.provideStorage, which returns it as the Storage interface; a null result is rejected
 * with a NullPointerException.
 */
package app.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import realm.RealmStore;
import realm.Storage;

public final class StorageFactory implements Factory<Storage> {
    private final AppModule module;
    private final Provider<RealmStore> provider;

    public StorageFactory(AppModule module, Provider<RealmStore> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public Storage get() {
        return provideStorage();
    }

    public Storage provideStorage() {
        // The factory stores no instance, so each get() asks the RealmStore provider again and
        // calls the module once more.
        return Preconditions.checkNotNull(
                module.provideStorage(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Storage> create(
            AppModule module, Provider<RealmStore> realmStore) {
        return new StorageFactory(module, realmStore);
    }

    public static Storage proxyProvideStorage(
            AppModule instance, RealmStore realmStore) {
        return instance.provideStorage(realmStore);
    }
}
