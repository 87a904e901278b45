/*
 * Dagger factory for the AndroidRepository binding. Each get pulls an AndroidRepositoryImpl from
 * implProvider and passes it to the module's provideAndroidRepository, returning it as the
 * interface type. Nothing is cached in this class, so the module method runs on every get call.
 */
package com.aldatix.privacysecurity.license.presenter.di;

import com.aldatix.privacysecurity.license.data.repository.AndroidRepositoryImpl;
import com.aldatix.privacysecurity.license.domain.repository.AndroidRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideAndroidRepositoryFactory implements Factory<AndroidRepository> {
  private final AppModule module;
  private final Provider<AndroidRepositoryImpl> implProvider;

  public AppModule_ProvideAndroidRepositoryFactory(AppModule module, Provider<AndroidRepositoryImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public AndroidRepository get() {
    AndroidRepository provided = module.provideAndroidRepository(implProvider.get());
    // A null from the module method becomes a NullPointerException, since that method is not
    // declared @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AndroidRepository> create(AppModule module, Provider<AndroidRepositoryImpl> implProvider) {
    return new AppModule_ProvideAndroidRepositoryFactory(module, implProvider);
  }
}
