/*
 * Builds the application object graph: the builder requires an AppModule, and initialize then
 * wires one provider per binding, each one passed into the factories of the bindings that depend
 * on it. Providers wrapped in DoubleCheck create their object on the first get and return that
 * same instance afterwards, so preferences, Gson, OkHttp, Retrofit, the API service, Realm
 * storage, the repository and the DataComponent are shared for the life of the component. The
 * context, application, name and base URL providers are not wrapped, so the module is asked again
 * on every get. Nothing is created while wiring; objects appear lazily when an accessor or inject
 * first pulls on a provider.
 */
package injection;

import android.app.Application;
import android.content.Context;

import app.di.AppContextFactory;
import app.di.ApplicationFactory;
import app.di.ApiServiceFactory;
import app.di.DataComponentFactory;
import app.di.AppModule;
import app.di.AppNameFactory;
import app.di.PreferencesStoreFactory;
import app.di.StorageFactory;
import app.di.BaseUrlFactory;
import app.di.CalligraphyConfigFactory;
import app.di.GsonFactory;
import app.di.OkHttpClientFactory;
import app.di.RetrofitFactory;

import com.core.imosys.ApplicationImpl;
import com.core.imosys.ApplicationImpl_MembersInjector;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import data.DataComponent;
import data.RepositoryModule;
import data.UserRepository;

import javax.inject.Provider;

import jsonarray.JsonArrayService;

import okhttp3.OkHttpClient;

import preferences.PreferencesStore;
import preferences.SharedPreferencesStore;
import preferences.SharedPreferencesStoreFactory;

import realm.RealmStore;
import realm.RealmStoreFactory;
import realm.Storage;

import retrofit2.Retrofit;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<CalligraphyConfig> provideCalligraphyConfigProvider;
  
  private MembersInjector<ApplicationImpl> applicationImplMembersInjector;
  
  private Provider<Context> appContextProvider;
  
  private Provider<Application> applicationProvider;
  
  private Provider<String> appNameProvider;
  
  private Provider<SharedPreferencesStore> sharedPreferencesStoreProvider;
  
  private Provider<PreferencesStore> preferencesStoreProvider;
  
  private Provider<Gson> gsonProvider;
  
  private Provider<OkHttpClient> okHttpClientProvider;
  
  private Provider<String> baseUrlProvider;
  
  private Provider<Retrofit> retrofitProvider;
  
  private Provider<JsonArrayService> apiServiceProvider;
  
  private Provider<RealmStore> realmStoreProvider;
  
  private Provider<Storage> storageProvider;
  
  private Provider<UserRepository> userRepositoryProvider;
  
  private Provider<DataComponent> dataComponentProvider;
  
  /**
   * Private, so the only route is build(), which has already rejected a missing module.
   */
  private DaggerApplicationComponent(DaggerApplicationComponentBuilder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static DaggerApplicationComponentBuilder builder() {  
    return new DaggerApplicationComponentBuilder();
  }
  
  /**
   * The order of these assignments matters, because each factory captures the provider field as it
   * stands at that moment. If retrofitProvider were built before gsonProvider, for example, it
   * would hold null and fail on its first get.
   */
  private void initialize(final DaggerApplicationComponentBuilder builder) {  
    // Memoized because the members injector and every later inject call should receive the same
    // CalligraphyConfig.
    this.provideCalligraphyConfigProvider = DoubleCheck.provider(CalligraphyConfigFactory.create(builder.applicationModule));
    this.applicationImplMembersInjector = ApplicationImpl_MembersInjector.create(provideCalligraphyConfigProvider);
    // These three module lookups stay unscoped, so every get reaches the module again.
    this.appContextProvider = AppContextFactory.create(builder.applicationModule);
    this.applicationProvider = ApplicationFactory.create(builder.applicationModule);
    this.appNameProvider = AppNameFactory.create(builder.applicationModule);
    // Combines the context and the name provider; the name comes from the module's app name
    // binding.
    this.sharedPreferencesStoreProvider = DoubleCheck.provider(SharedPreferencesStoreFactory.create(appContextProvider, appNameProvider));
    // Exposes the shared SharedPreferencesStore through the PreferencesStore interface; both
    // layers are memoized, so the same store is always handed out.
    this.preferencesStoreProvider = DoubleCheck.provider(PreferencesStoreFactory.create(builder.applicationModule, sharedPreferencesStoreProvider));
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(builder.applicationModule));
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(builder.applicationModule));
    this.baseUrlProvider = BaseUrlFactory.create(builder.applicationModule);
    // Retrofit is assembled from the shared Gson, the shared OkHttp client and the module's base
    // URL when it is first needed.
    this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(builder.applicationModule, gsonProvider, okHttpClientProvider, baseUrlProvider));
    this.apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(builder.applicationModule, retrofitProvider));
    this.realmStoreProvider = DoubleCheck.provider(RealmStoreFactory.create(appContextProvider));
    this.storageProvider = DoubleCheck.provider(StorageFactory.create(builder.applicationModule, realmStoreProvider));
    // The repository pulls together the context, preferences, API service and storage, so getting
    // it can trigger the creation of Retrofit and Realm.
    this.userRepositoryProvider = DoubleCheck.provider(RepositoryModule.create(appContextProvider, preferencesStoreProvider, apiServiceProvider, storageProvider));
    // Memoized, so every dataComponent() call returns one instance.
    this.dataComponentProvider = DoubleCheck.provider(DataComponentFactory.create(builder.applicationModule, userRepositoryProvider));
  }
  
  @Override
  public void inject(ApplicationImpl application) {  
    // Sets the CalligraphyConfig on the given ApplicationImpl; it is meant to run after build().
    applicationImplMembersInjector.injectMembers(application);
  }
  
  @Override
  public Context context() {  
    return appContextProvider.get();
  }
  
  @Override
  public Application application() {  
    return applicationProvider.get();
  }
  
  @Override
  public DataComponent dataComponent() {  
    // Returns the same DataComponent on every call; the first call builds its dependency chain.
    return dataComponentProvider.get();
  }
  
  public static final class DaggerApplicationComponentBuilder {
    private AppModule applicationModule;
    
    private DaggerApplicationComponentBuilder() {  
    }
    
    public ApplicationComponent build() {  
      // Fails fast with the module's class name instead of handing null to the factories.
      if (applicationModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }
    
    public DaggerApplicationComponentBuilder applicationModule(AppModule applicationModule) {  
      // A null module is rejected here with a NullPointerException, not later in build().
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
