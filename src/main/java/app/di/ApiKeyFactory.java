/*
 * Supplies the @ApiKey String from AppModule as a Factory; get() calls provideApiKey(), which
 * turns a null from the module into a NullPointerException with the given message.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiKeyFactory implements Factory<String> {
    private final AppModule module;

    public ApiKeyFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public String get() {
        return provideApiKey();
    }

    public String provideApiKey() {
        return Preconditions.checkNotNull(
                module.provideApiKey(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String> create(AppModule module) {
        return new ApiKeyFactory(module);
    }

    /**
     * Calls the module directly, skipping the null check.
     */
    public static String proxyProvideApiKey(AppModule instance) {
        return instance.provideApiKey();
    }
}
