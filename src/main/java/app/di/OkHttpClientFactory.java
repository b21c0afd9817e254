/*
 * Supplies the OkHttpClient built by AppModule, with a body-level logging interceptor, through the
 * Factory interface; get() calls provideOkHttpClient(), which rejects a null result.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final AppModule module;

    public OkHttpClientFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient();
    }

    public OkHttpClient provideOkHttpClient() {
        // Nothing is cached here: each call builds a new client with its own interceptor, so
        // sharing one client rests on the @Singleton binding.
        return Preconditions.checkNotNull(
                module.provideOkHttpClient(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> create(AppModule module) {
        return new OkHttpClientFactory(module);
    }

    public static OkHttpClient proxyProvideOkHttpClient(AppModule instance) {
        return instance.provideOkHttpClient();
    }
}
