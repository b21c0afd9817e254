/*
 * Supplies the Application held by AppModule through the Factory interface; get() calls
 * provideApplication(), which rejects a null result from the module with a NullPointerException
 * carrying the message shown.
 */
package app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
    private final AppModule module;

    public ApplicationFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Application get() {
        return provideApplication();
    }

    public Application provideApplication() {
        return Preconditions.checkNotNull(
                module.provideApplication(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Application> create(AppModule module) {
        return new ApplicationFactory(module);
    }

    /**
     * Returns whatever the module gives, without the null check.
     */
    public static Application proxyProvideApplication(AppModule instance) {
        return instance.provideApplication();
    }
}
