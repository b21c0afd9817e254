/*
 * Supplies AppModule's @ApplicationContext Context, which is the Application itself, through the
 * Factory interface; get() calls provideContext(), which rejects a null with a
 * NullPointerException.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppContextFactory
        implements Factory<Context> {

    private final AppModule module;

    public AppContextFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext();
    }

    public Context provideContext() {
        return Preconditions.checkNotNull(
                module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(AppModule module) {
        return new AppContextFactory(module);
    }

    /**
     * Static path that calls the module with no null check, for callers that already hold a module
     * instance.
     */
    public static Context proxyProvideContext(AppModule instance) {
        return instance.provideContext();
    }
}
