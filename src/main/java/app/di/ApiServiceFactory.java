/*
 * Builds the JsonArrayService by pulling a Retrofit from the injected provider and passing it to
 * AppModule.provideApiService, then rejects a null service with a NullPointerException. The
 * factory itself keeps no instance, so each get() calls provider.get() and the module again.
 */
package app.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import jsonarray.JsonArrayService;
import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory<JsonArrayService> {
    private final AppModule module;
    private final Provider<Retrofit> provider;

    public ApiServiceFactory(AppModule module, Provider<Retrofit> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public JsonArrayService get() {
        return provideApiService();
    }

    public JsonArrayService provideApiService() {
        return Preconditions.checkNotNull(
                module.provideApiService(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<JsonArrayService> create(
            AppModule module, Provider<Retrofit> retrofit) {
        return new ApiServiceFactory(module, retrofit);
    }

    /**
     * Takes a ready Retrofit and returns the module's result without the null check.
     */
    public static JsonArrayService proxyProvideApiService(
            AppModule instance, Retrofit retrofit) {
        return instance.provideApiService(retrofit);
    }
}
