/*
 * Dagger factory that builds a SharedPreferencesStore from a context provider and a name provider,
 * with both resolved each time get is called.
 */
package preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferencesStoreFactory implements Factory<SharedPreferencesStore> {
  private final Provider<Context> contextProvider;
  private final Provider<String> nameProvider;

  public SharedPreferencesStoreFactory(Provider<Context> contextProvider, Provider<String> nameProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert nameProvider != null;
    this.nameProvider = nameProvider;
  }

  @Override
  public SharedPreferencesStore get() {  
    // Returns a new store on every call; sharing a single store depends on the component wrapping
    // this factory in DoubleCheck.
    return new SharedPreferencesStore(contextProvider.get(), nameProvider.get());
  }

  public static Factory<SharedPreferencesStore> create(Provider<Context> contextProvider, Provider<String> nameProvider) {  
    return new SharedPreferencesStoreFactory(contextProvider, nameProvider);
  }
}
