/*
 * Supplies the @BaseUrl String from AppModule as a Factory; this is the value provideRetrofit
 * takes as its base URL. get() calls provideBaseUrl(), which rejects a null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseUrlFactory implements Factory<String> {
    private final AppModule module;

    public BaseUrlFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public String get() {
        return provideBaseUrl();
    }

    public String provideBaseUrl() {
        return Preconditions.checkNotNull(
                module.provideBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String> create(AppModule module) {
        return new BaseUrlFactory(module);
    }

    /**
     * Direct module call, skipping the null check.
     */
    public static String proxyProvideBaseUrl(AppModule instance) {
        return instance.provideBaseUrl();
    }
}
