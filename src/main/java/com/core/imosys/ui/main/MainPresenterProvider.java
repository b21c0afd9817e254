package com.core.imosys.ui.main;

import data.DataComponent;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Main screen presenter over the data layer; its subscriptions go into the disposables.
 */
public class MainPresenterProvider<V extends MainView> implements MainPresenter<V> {

    final DataComponent dataComponent;
    final CompositeDisposable disposables;

    public MainPresenterProvider(DataComponent dataComponent, CompositeDisposable disposables) {
        this.dataComponent = dataComponent;
        this.disposables = disposables;
    }
}
