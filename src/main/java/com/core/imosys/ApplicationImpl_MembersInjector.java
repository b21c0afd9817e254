/*
 * Fills ApplicationImpl's injected field from a provider: create wraps the provider, and each
 * injectMembers call asks it for a CalligraphyConfig and stores that in the instance.
 */
package com.core.imosys;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public final class ApplicationImpl_MembersInjector implements MembersInjector<ApplicationImpl> {
    private final Provider<CalligraphyConfig> calligraphyConfigProvider;

    private ApplicationImpl_MembersInjector(Provider<CalligraphyConfig> calligraphyConfigProvider) {
        this.calligraphyConfigProvider = calligraphyConfigProvider;
    }

    public static MembersInjector<ApplicationImpl> create(Provider<CalligraphyConfig> calligraphyConfigProvider) {
        return new ApplicationImpl_MembersInjector(calligraphyConfigProvider);
    }

    @Override
    public void injectMembers(ApplicationImpl instance) {
        // Writes the package-private field directly, so this class must stay in the same package
        // as ApplicationImpl.
        instance.calligraphyConfig = calligraphyConfigProvider.get();
    }
}
