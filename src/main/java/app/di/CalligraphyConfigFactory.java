/*
 * Supplies the CalligraphyConfig built by AppModule, which sets a default font file and the
 * fontPath attribute; get() goes through provideCalligraphyConfig(), which rejects a null with a
 * NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public final class CalligraphyConfigFactory implements Factory<CalligraphyConfig> {
    private final AppModule module;

    public CalligraphyConfigFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public CalligraphyConfig get() {
        return provideCalligraphyConfig();
    }

    public CalligraphyConfig provideCalligraphyConfig() {
        // Each call builds a new config, and the factory does not cache, so having one instance
        // per component rests on the @Singleton binding.
        return Preconditions.checkNotNull(
                module.provideCalligraphyConfig(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CalligraphyConfig> create(AppModule module) {
        return new CalligraphyConfigFactory(module);
    }

    public static CalligraphyConfig proxyProvideCalligraphyConfig(AppModule instance) {
        return instance.provideCalligraphyConfig();
    }
}
