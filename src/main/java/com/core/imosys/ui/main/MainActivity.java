/*
 * Builds a per-activity graph in onCreate from an activity module wrapping this screen plus the
 * application's graph, then injects the presenter field.
 */
package com.core.imosys.ui.main;

import android.app.Activity;
import android.os.Bundle;

import app.di.ActivityModule;
import com.core.imosys.ApplicationImpl;
import injection.DaggerMainActivityComponent;

import javax.inject.Inject;

/**
 * Template screen: its presenter comes from the activity graph on top of the application graph.
 */
public class MainActivity extends Activity implements MainView {

    @Inject
    MainPresenter<MainView> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must be an ApplicationImpl, or the cast throws; presenter stays
        // null until inject returns.
        DaggerMainActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .applicationComponent(((ApplicationImpl) getApplication()).getApplicationComponent())
                .build()
                .inject(this);
    }
}
