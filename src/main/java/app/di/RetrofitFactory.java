/*
 * Assembles a Retrofit from three injected providers (a Gson, an OkHttpClient and a base URL
 * String) by calling AppModule.provideRetrofit, then rejects a null result. The module method's
 * parameter is @BaseUrl-qualified, so that is the String the graph supplies here.
 */
package app.di;

import javax.inject.Provider;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {

    private final AppModule module;
    private final Provider<Gson> gson;
    private final Provider<OkHttpClient> client;
    /**
     * Typed as a plain String; the qualifier lives on the module method, so nothing in this class
     * tells the base URL apart from other String bindings.
     */
    private final Provider<String> baseUrl;

    public RetrofitFactory(
            AppModule module,
            Provider<Gson> gson,
            Provider<OkHttpClient> client,
            Provider<String> baseUrl) {
        assert module != null;
        this.module = module;
        assert gson != null;
        this.gson = gson;
        assert client != null;
        this.client = client;
        assert baseUrl != null;
        this.baseUrl = baseUrl;
    }

    @Override
    public Retrofit get() {
        return provideRetrofit();
    }

    public Retrofit provideRetrofit() {
        // Java evaluates the arguments left to right, so the Gson is obtained before the client
        // and the URL.
        return Preconditions.checkNotNull(
                module.provideRetrofit(gson.get(), client.get(), baseUrl.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Retrofit> create(
            AppModule module,
            Provider<Gson> gson,
            Provider<OkHttpClient> client,
            Provider<String> baseUrl) {
        return new RetrofitFactory(module, gson, client, baseUrl);
    }

    public static Retrofit proxyProvideRetrofit(
            AppModule instance, Gson gson, OkHttpClient client, String baseUrl) {
        return instance.provideRetrofit(gson, client, baseUrl);
    }
}
