/*
 * Dagger factory that builds a new AndroidRepositoryImpl on each get() call, using the context and
 * Orma database from its two providers; create wraps those providers in a factory.
 */
package com.aldatix.privacysecurity.license.data.repository;

import android.content.Context;

import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidRepositoryImpl_Factory implements Factory<AndroidRepositoryImpl> {
  private final Provider<Context> contextProvider;
  private final Provider<OrmaDatabase> ormaDatabaseProvider;

  public AndroidRepositoryImpl_Factory(
      Provider<Context> contextProvider, Provider<OrmaDatabase> ormaDatabaseProvider) {
    // These null checks run only when assertions are enabled; otherwise a null provider fails
    // later, at get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert ormaDatabaseProvider != null;
    this.ormaDatabaseProvider = ormaDatabaseProvider;
  }

  @Override
  public AndroidRepositoryImpl get() {
    // No instance is cached, so each call constructs a fresh repository.
    return new AndroidRepositoryImpl(contextProvider.get(), ormaDatabaseProvider.get());
  }

  public static Factory<AndroidRepositoryImpl> create(
      Provider<Context> contextProvider, Provider<OrmaDatabase> ormaDatabaseProvider) {
    return new AndroidRepositoryImpl_Factory(contextProvider, ormaDatabaseProvider);
  }
}
