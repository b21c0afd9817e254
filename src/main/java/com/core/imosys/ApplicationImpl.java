/*
 * Creates the application-wide dependency graph when the process starts, fills this object's
 * injected field from it, and installs the injected Calligraphy config as the default. Activities
 * reach the same graph through getApplicationComponent.
 */
package com.core.imosys;

import android.app.Application;

import app.di.AppModule;
import injection.ApplicationComponent;
import injection.DaggerApplicationComponent;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Builds the application graph at start and makes its Calligraphy config the default.
 */
public class ApplicationImpl extends Application {

    @Inject
    CalligraphyConfig calligraphyConfig;

    private ApplicationComponent applicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new AppModule(this))
                .build();
        // Must run after build and before initDefault, since calligraphyConfig stays null until
        // injection.
        applicationComponent.inject(this);
        CalligraphyConfig.initDefault(calligraphyConfig);
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }
}
