/*
 * Dagger module that binds the one Activity given at construction to both the Activity type and
 * the @ActivityContext-qualified Context, maps the presenter type to
 * MainPresenterProvider<MainView>, and makes CompositeDisposable instances.
 */
package app.di;

import android.app.Activity;
import android.content.Context;

import dagger.Module;
import dagger.Provides;
import com.core.imosys.ui.main.MainPresenter;
import com.core.imosys.ui.main.MainPresenterProvider;
import com.core.imosys.ui.main.MainView;
import io.reactivex.disposables.CompositeDisposable;
import qualifiers.ActivityContext;

@Module
public class ActivityModule {
    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @ActivityContext
    @Provides
    Context provideContext() {
        return activity;
    }

    @Provides
    Activity provideActivity() {
        return activity;
    }

    @Provides
    MainPresenter<MainView> providePresenter(MainPresenterProvider<MainView> presenter) {
        return presenter;
    }

    /**
     * Unscoped, so each request gets a new, empty container.
     */
    @Provides
    CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }

}
