/*
 * A Dagger Factory for InstagramRepositoryImpl. Each get() builds a new instance from the provided
 * OrmaDatabase and then runs member injection on it. create wraps both providers.
 */
package com.aldatix.privacysecurity.license.data.repository;

import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstagramRepositoryImpl_Factory implements Factory<InstagramRepositoryImpl> {
  private final MembersInjector<InstagramRepositoryImpl> membersInjector;
  private final Provider<OrmaDatabase> ormaDatabaseProvider;

  public InstagramRepositoryImpl_Factory(
      MembersInjector<InstagramRepositoryImpl> membersInjector,
      Provider<OrmaDatabase> ormaDatabaseProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert ormaDatabaseProvider != null;
    this.ormaDatabaseProvider = ormaDatabaseProvider;
  }

  @Override
  public InstagramRepositoryImpl get() {
    InstagramRepositoryImpl instance = new InstagramRepositoryImpl(ormaDatabaseProvider.get());
    // Field and method injection runs only after the constructor returns, so injected members are
    // unset while the constructor body executes.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<InstagramRepositoryImpl> create(
      MembersInjector<InstagramRepositoryImpl> membersInjector,
      Provider<OrmaDatabase> ormaDatabaseProvider) {
    return new InstagramRepositoryImpl_Factory(membersInjector, ormaDatabaseProvider);
  }
}
