package injection;

import qualifiers.ActivityScope;

import app.di.ActivityModule;

import com.core.imosys.ui.main.MainActivity;

import dagger.Component;

/**
 * Dagger2 component that link the injection request on the correct object
 */
@ActivityScope
@Component(
        modules = {
                ActivityModule.class
        },
        dependencies = {
                ApplicationComponent.class
        }
)
public interface MainActivityComponent {

    //What classes can be injected
    void inject(MainActivity activity);
}
