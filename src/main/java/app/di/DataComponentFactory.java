/*
 * Resolves DataComponent by taking a UserRepository from the injected provider and passing it
 * through AppModule.provideDataComponent, which returns that same repository as the interface
 * type. A null result is rejected with a NullPointerException. The factory keeps no instance, so
 * each get() asks the provider again.
 */
package app.di;

import javax.inject.Provider;

import data.DataComponent;
import data.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataComponentFactory
        implements Factory<DataComponent> {

    private final AppModule module;
    private final Provider<UserRepository> provider;

    public DataComponentFactory(AppModule module, Provider<UserRepository> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public DataComponent get() {
        return provideDataComponent();
    }

    public DataComponent provideDataComponent() {
        return Preconditions.checkNotNull(
                module.provideDataComponent(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DataComponent> create(
            AppModule module, Provider<UserRepository> dataManager) {
        return new DataComponentFactory(module, dataManager);
    }

    /**
     * Takes a ready repository and returns the module's result unchecked.
     */
    public static DataComponent proxyProvideDataComponent(
            AppModule instance, UserRepository dataManager) {
        return instance.provideDataComponent(dataManager);
    }
}
