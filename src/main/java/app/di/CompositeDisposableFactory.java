/*
 * Supplies CompositeDisposable instances from ActivityModule through the Factory interface; get()
 * calls provideCompositeDisposable(), which rejects a null result with a NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;

public final class CompositeDisposableFactory
        implements Factory<CompositeDisposable> {

    private final ActivityModule module;

    public CompositeDisposableFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public CompositeDisposable get() {
        return provideCompositeDisposable();
    }

    public CompositeDisposable provideCompositeDisposable() {
        // The module creates a new container on every call, so two get() calls return two distinct
        // CompositeDisposables, and disposing one leaves the other untouched.
        return Preconditions.checkNotNull(
                module.provideCompositeDisposable(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CompositeDisposable> create(ActivityModule module) {
        return new CompositeDisposableFactory(module);
    }

    public static CompositeDisposable proxyProvideCompositeDisposable(ActivityModule instance) {
        return instance.provideCompositeDisposable();
    }
}
