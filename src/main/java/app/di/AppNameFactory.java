/*
 * Supplies the @PreferencesName String from AppModule.provideAppName as a Factory; get() delegates
 * to provideAppName(), which rejects a null with a NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppNameFactory implements Factory<String> {
    private final AppModule module;

    public AppNameFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public String get() {
        return provideAppName();
    }

    public String provideAppName() {
        return Preconditions.checkNotNull(
                module.provideAppName(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String> create(AppModule module) {
        return new AppNameFactory(module);
    }

    /**
     * Direct module call with no null check.
     */
    public static String proxyProvideAppName(AppModule instance) {
        return instance.provideAppName();
    }
}
