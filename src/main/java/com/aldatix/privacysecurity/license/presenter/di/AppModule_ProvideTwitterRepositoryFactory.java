/*
 * Dagger factory for the TwitterRepository binding. Each get takes a TwitterRepositoryImpl from
 * implProvider and lets the module's provideTwitterRepository return it as the interface type.
 * This class caches nothing, so the module method runs on every call.
 */
package com.aldatix.privacysecurity.license.presenter.di;

import com.aldatix.privacysecurity.license.data.repository.TwitterRepositoryImpl;
import com.aldatix.privacysecurity.license.domain.repository.TwitterRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideTwitterRepositoryFactory implements Factory<TwitterRepository> {
  private final AppModule module;
  private final Provider<TwitterRepositoryImpl> implProvider;

  public AppModule_ProvideTwitterRepositoryFactory(AppModule module, Provider<TwitterRepositoryImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public TwitterRepository get() {
    TwitterRepository provided = module.provideTwitterRepository(implProvider.get());
    // A null from the module becomes a NullPointerException, since the provides method is not
    // declared @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TwitterRepository> create(AppModule module, Provider<TwitterRepositoryImpl> implProvider) {
    return new AppModule_ProvideTwitterRepositoryFactory(module, implProvider);
  }
}
