/*
 * Dagger factory for the DropBoxRepository binding. Each get takes a DropBoxRepositoryImpl from
 * implProvider and hands it to the module's provideDropBoxRepository, which returns it as the
 * interface type. This class caches nothing, so the module method runs on each call.
 */
package com.aldatix.privacysecurity.license.presenter.di;

import com.aldatix.privacysecurity.license.data.repository.DropBoxRepositoryImpl;
import com.aldatix.privacysecurity.license.domain.repository.DropBoxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideDropBoxRepositoryFactory implements Factory<DropBoxRepository> {
  private final AppModule module;
  private final Provider<DropBoxRepositoryImpl> implProvider;

  public AppModule_ProvideDropBoxRepositoryFactory(AppModule module, Provider<DropBoxRepositoryImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public DropBoxRepository get() {
    DropBoxRepository provided = module.provideDropBoxRepository(implProvider.get());
    // A null result is turned into a NullPointerException, because the provides method is not
    // declared @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DropBoxRepository> create(AppModule module, Provider<DropBoxRepositoryImpl> implProvider) {
    return new AppModule_ProvideDropBoxRepositoryFactory(module, implProvider);
  }
}
