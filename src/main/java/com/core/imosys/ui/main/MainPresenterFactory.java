/*
 * Creates main-screen presenters on demand: each get call builds a new MainPresenterProvider from
 * the data component and disposables that the two providers supply, then lets the members injector
 * fill its injected fields before returning it. create is the only way to obtain a factory.
 */
package com.core.imosys.ui.main;

import dagger.MembersInjector;
import dagger.internal.Factory;

import data.DataComponent;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class MainPresenterFactory implements Factory<MainPresenterProvider<MainView>> {
    private final MembersInjector<MainPresenterProvider<MainView>> membersInjector;
    private final Provider<DataComponent> dataComponentProvider;
    /**
     * Each get asks both providers anew, so whether presenters share a CompositeDisposable depends
     * on how that provider is scoped.
     */
    private final Provider<CompositeDisposable> disposablesProvider;

    private MainPresenterFactory(MembersInjector<MainPresenterProvider<MainView>> membersInjector,
                                 Provider<DataComponent> dataComponentProvider,
                                 Provider<CompositeDisposable> disposablesProvider) {
        this.membersInjector = membersInjector;
        this.dataComponentProvider = dataComponentProvider;
        this.disposablesProvider = disposablesProvider;
    }

    @Override
    public MainPresenterProvider<MainView> get() {
        // Constructor arguments come first and field injection second, so injected fields are not
        // yet set while the constructor runs.
        MainPresenterProvider<MainView> presenter =
                new MainPresenterProvider<>(dataComponentProvider.get(), disposablesProvider.get());
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<MainPresenterProvider<MainView>> create(
            MembersInjector<MainPresenterProvider<MainView>> membersInjector,
            Provider<DataComponent> dataComponentProvider,
            Provider<CompositeDisposable> disposablesProvider) {
        return new MainPresenterFactory(membersInjector, dataComponentProvider, disposablesProvider);
    }
}
