/*
 * Supplies the @WebUrl String from AppModule as a Factory; get() calls provideWebUrl(), which
 * turns a null from the module into a NullPointerException with the message shown.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebUrlFactory implements Factory<String> {
    private final AppModule module;

    public WebUrlFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public String get() {
        return provideWebUrl();
    }

    public String provideWebUrl() {
        return Preconditions.checkNotNull(
                module.provideWebUrl(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String> create(AppModule module) {
        return new WebUrlFactory(module);
    }

    /**
     * Direct module call with no null check.
     */
    public static String proxyProvideWebUrl(AppModule instance) {
        return instance.provideWebUrl();
    }
}
