/*
 * Declares the app-wide Dagger component built from AppModule: it exposes the DataComponent, the
 * Application and the application-qualified Context, and injects ApplicationImpl, with
 * singleton-scoped bindings living as long as the component.
 */
package injection;

import android.app.Application;
import android.content.Context;

import app.di.AppModule;

import com.core.imosys.ApplicationImpl;

import dagger.Component;

import data.DataComponent;

import javax.inject.Singleton;

import qualifiers.ApplicationContext;

/**
 * Dagger2 component that link the injection request on the correct object
 */
@Singleton
@Component(
        modules = {
                AppModule.class
        }
)
public interface ApplicationComponent {
    DataComponent dataComponent();
    Application application();
    @ApplicationContext
    Context context();
    void inject(ApplicationImpl application);
}
