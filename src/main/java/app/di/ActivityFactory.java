/*
 * Hands out the Activity held by an ActivityModule through Dagger's Factory interface; get() goes
 * through provideActivity(), which rejects a null result from the module with a
 * NullPointerException.
 */
package app.di;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory
        implements Factory<Activity> {

    private final ActivityModule module;

    public ActivityFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Activity get() {
        return provideActivity();
    }

    public Activity provideActivity() {
        return Preconditions.checkNotNull(
                module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Activity> create(ActivityModule module) {
        return new ActivityFactory(module);
    }

    /**
     * Unlike the instance method of the same name, this returns the module's value unchecked, so a
     * null Activity passes through.
     */
    public static Activity provideActivity(ActivityModule instance) {
        return instance.provideActivity();
    }
}
