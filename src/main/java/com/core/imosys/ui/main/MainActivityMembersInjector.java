/*
 * Fills MainActivity's presenter field: create wraps a presenter provider, and each injectMembers
 * call takes one presenter from it and assigns it, so whether activities share a presenter depends
 * on that provider.
 */
package com.core.imosys.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
    private final Provider<MainPresenter<MainView>> presenterProvider;

    private MainActivityMembersInjector(Provider<MainPresenter<MainView>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<MainPresenter<MainView>> presenterProvider) {
        return new MainActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        instance.presenter = presenterProvider.get();
    }
}
