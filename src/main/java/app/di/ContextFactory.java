/*
 * Supplies ActivityModule's @ActivityContext Context, which is the module's Activity, through the
 * Factory interface; get() calls provideContext(), which turns a null into a NullPointerException.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final ActivityModule module;

    public ContextFactory(ActivityModule module) {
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

    public static Factory<Context> create(ActivityModule module) {
        return new ContextFactory(module);
    }

    /**
     * Static variant that returns the module's Context without the null check.
     */
    public static Context proxyProvideContext(ActivityModule instance) {
        return instance.provideContext();
    }
}
