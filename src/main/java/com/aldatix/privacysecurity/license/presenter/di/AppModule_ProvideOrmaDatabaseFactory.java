/*
 * Dagger factory for OrmaDatabase. Each get fetches a Context from contextProvider and has
 * AppModule build the database from it, so this binding depends on the Context binding. Nothing is
 * cached in this class, so the module method runs on every call.
 */
package com.aldatix.privacysecurity.license.presenter.di;

import android.content.Context;

import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideOrmaDatabaseFactory implements Factory<OrmaDatabase> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public AppModule_ProvideOrmaDatabaseFactory(AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public OrmaDatabase get() {
    OrmaDatabase provided = module.provideOrmaDatabase(contextProvider.get());
    // A null database from the module is reported as a NullPointerException rather than returned.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OrmaDatabase> create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideOrmaDatabaseFactory(module, contextProvider);
  }
}
