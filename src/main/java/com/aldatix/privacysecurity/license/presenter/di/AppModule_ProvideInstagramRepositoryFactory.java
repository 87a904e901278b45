/*
 * Dagger factory for the InstagramRepository binding. Each get fetches an InstagramRepositoryImpl
 * from implProvider and passes it to the module's provideInstagramRepository, which returns it as
 * the interface. This class holds no cached instance, so the module method is called on every get.
 */
package com.aldatix.privacysecurity.license.presenter.di;

import com.aldatix.privacysecurity.license.data.repository.InstagramRepositoryImpl;
import com.aldatix.privacysecurity.license.domain.repository.InstagramRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideInstagramRepositoryFactory implements Factory<InstagramRepository> {
  private final AppModule module;
  private final Provider<InstagramRepositoryImpl> implProvider;

  public AppModule_ProvideInstagramRepositoryFactory(AppModule module, Provider<InstagramRepositoryImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public InstagramRepository get() {
    InstagramRepository provided = module.provideInstagramRepository(implProvider.get());
    // The module must not return null. A null is rejected here with NullPointerException because
    // the method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<InstagramRepository> create(AppModule module, Provider<InstagramRepositoryImpl> implProvider) {
    return new AppModule_ProvideInstagramRepositoryFactory(module, implProvider);
  }
}
