/*
 * Resolves MainPresenter<MainView> by pulling a MainPresenterProvider<MainView> from the injected
 * provider and passing it through ActivityModule.providePresenter, which returns that same object
 * under the presenter interface. The result is null-checked. The factory keeps no instance, so
 * each get() calls the provider again.
 */
package app.di;

import javax.inject.Provider;

import com.core.imosys.ui.main.MainPresenter;
import com.core.imosys.ui.main.MainPresenterProvider;
import com.core.imosys.ui.main.MainView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterFactory implements Factory<MainPresenter<MainView>> {
    private final ActivityModule module;
    /**
     * Typed to the concrete MainPresenterProvider, so the graph must be able to supply that class.
     */
    private final Provider<MainPresenterProvider<MainView>> provider;

    public PresenterFactory(ActivityModule module,
                            Provider<MainPresenterProvider<MainView>> provider) {
        assert module != null;

        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public MainPresenter<MainView> get() {
        return providePresenter();
    }

    public MainPresenter<MainView> providePresenter() {
        return Preconditions.checkNotNull(
                module.providePresenter(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MainPresenter<MainView>> create(
            ActivityModule module, Provider<MainPresenterProvider<MainView>> presenter) {
        return new PresenterFactory(module, presenter);
    }

    /**
     * Takes an existing presenter and returns it unchecked.
     */
    public static MainPresenter<MainView> proxyProvidePresenter(
            ActivityModule instance, MainPresenterProvider<MainView> presenter) {
        return instance.providePresenter(presenter);
    }
}
