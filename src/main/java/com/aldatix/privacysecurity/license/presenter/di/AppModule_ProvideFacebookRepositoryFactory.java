/*
 * Dagger factory for the FacebookRepository binding. Every get obtains a FacebookRepositoryImpl
 * from implProvider and passes it through the module's provideFacebookRepository to get the
 * interface type. No instance is kept in this class, so the module method runs again on each call.
 */
package com.aldatix.privacysecurity.license.presenter.di;

import com.aldatix.privacysecurity.license.data.repository.FacebookRepositoryImpl;
import com.aldatix.privacysecurity.license.domain.repository.FacebookRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideFacebookRepositoryFactory implements Factory<FacebookRepository> {
  private final AppModule module;
  private final Provider<FacebookRepositoryImpl> implProvider;

  public AppModule_ProvideFacebookRepositoryFactory(AppModule module, Provider<FacebookRepositoryImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public FacebookRepository get() {
    FacebookRepository provided = module.provideFacebookRepository(implProvider.get());
    // Null from the module is reported as a NullPointerException, since the provides method is not
    // @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FacebookRepository> create(AppModule module, Provider<FacebookRepositoryImpl> implProvider) {
    return new AppModule_ProvideFacebookRepositoryFactory(module, implProvider);
  }
}
