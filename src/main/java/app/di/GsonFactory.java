/*
 * Supplies the Gson configured by AppModule, with lower-case underscore field naming, through the
 * Factory interface; get() calls provideGson(), which rejects a null with a NullPointerException.
 */
package app.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
    private final AppModule module;

    public GsonFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Gson get() {
        return provideGson();
    }

    public Gson provideGson() {
        // Each call builds a new Gson from a fresh GsonBuilder.
        return Preconditions.checkNotNull(
                module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Gson> create(AppModule module) {
        return new GsonFactory(module);
    }

    public static Gson proxyProvideGson(AppModule instance) {
        return instance.provideGson();
    }
}
