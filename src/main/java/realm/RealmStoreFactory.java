/*
 * Dagger factory that creates a RealmStore from the context provider, reading the context on every
 * get.
 */
package realm;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealmStoreFactory implements Factory<RealmStore> {
  private final Provider<Context> contextProvider;

  public RealmStoreFactory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RealmStore get() {  
    // Each call constructs a new store and runs Realm setup again; the component caches the result
    // through DoubleCheck.
    return new RealmStore(contextProvider.get());
  }

  public static Factory<RealmStore> create(Provider<Context> contextProvider) {  
    return new RealmStoreFactory(contextProvider);
  }
}
