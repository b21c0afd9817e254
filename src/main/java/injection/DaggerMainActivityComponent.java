/*
 * Builds the object graph for MainActivity from an ActivityModule plus an already-built
 * ApplicationComponent, both of which the builder requires. The DataComponent is fetched from the
 * application component through an inline factory, fed with a CompositeDisposable into
 * MainPresenterFactory, wrapped by the module's PresenterFactory, and finally injected into the
 * activity. None of these providers is wrapped in DoubleCheck, so every get asks its factory
 * again.
 */
package injection;

import com.core.imosys.ui.main.MainActivity;
import com.core.imosys.ui.main.MainActivityMembersInjector;
import com.core.imosys.ui.main.MainPresenter;
import com.core.imosys.ui.main.MainPresenterFactory;
import com.core.imosys.ui.main.MainPresenterProvider;
import com.core.imosys.ui.main.MainView;

import data.DataComponent;

import app.di.ActivityModule;
import app.di.CompositeDisposableFactory;
import app.di.PresenterFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import io.reactivex.disposables.CompositeDisposable;

public final class DaggerMainActivityComponent implements MainActivityComponent {
  private Provider<DataComponent> dataComponentProvider;
  
  private Provider<CompositeDisposable> disposablesProvider;
  
  private Provider<MainPresenterProvider<MainView>> presenterProvider;
  
  private Provider<MainPresenter<MainView>> presenterFactoryProvider;
  
  private MembersInjector<MainActivity> membersInjector;
  
  private DaggerMainActivityComponent(DaggerMainActivityComponentBuilder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static DaggerMainActivityComponentBuilder builder() {  
    return new DaggerMainActivityComponentBuilder();
  }
  
  private void initialize(final DaggerMainActivityComponentBuilder builder) {  
    // Reads the component from the builder once, so changing the builder after build() has no
    // effect.
    this.dataComponentProvider = new Factory<DataComponent>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      
      @Override
      public DataComponent get() {  
        // Turns a null DataComponent into a NullPointerException carrying this message, instead of
        // passing it on to the presenter.
        return Preconditions.checkNotNull(applicationComponent.dataComponent(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.disposablesProvider = CompositeDisposableFactory.create(builder.activityModule);
    // The no-op members injector means the presenter receives only its constructor arguments, with
    // no field injection afterwards.
    this.presenterProvider = MainPresenterFactory.create(MembersInjectors.noOp(), dataComponentProvider, disposablesProvider);
    this.presenterFactoryProvider = PresenterFactory.create(builder.activityModule, presenterProvider);
    this.membersInjector = MainActivityMembersInjector.create(presenterFactoryProvider);
  }
  
  @Override
  public void inject(MainActivity activity) {  
    // Sets the presenter-related field on the activity through the provider chain built above.
    membersInjector.injectMembers(activity);
  }
  
  public static final class DaggerMainActivityComponentBuilder {
    private ActivityModule activityModule;
    
    private ApplicationComponent applicationComponent;
    
    private DaggerMainActivityComponentBuilder() {  
    }
    
    /**
     * Both inputs are checked, so initialize never reads a null module or component.
     */
    public MainActivityComponent build() {  
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainActivityComponent(this);
    }
    
    public DaggerMainActivityComponentBuilder activityModule(ActivityModule activityModule) {  
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }
    
    public DaggerMainActivityComponentBuilder applicationComponent(ApplicationComponent applicationComponent) {  
      // A null component is rejected at once with a NullPointerException.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
