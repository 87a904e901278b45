/*
 * Dagger factory for FacebookRepositoryImpl. get() constructs it with the provided Orma database
 * and then applies the members injector, so any injected fields exist only after construction and
 * not inside the constructor. Each call yields a new instance, and create wraps the injector and
 * provider in a new factory.
 */
package com.aldatix.privacysecurity.license.data.repository;

import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacebookRepositoryImpl_Factory implements Factory<FacebookRepositoryImpl> {
  private final MembersInjector<FacebookRepositoryImpl> membersInjector;
  private final Provider<OrmaDatabase> ormaDatabaseProvider;

  public FacebookRepositoryImpl_Factory(
      MembersInjector<FacebookRepositoryImpl> membersInjector,
      Provider<OrmaDatabase> ormaDatabaseProvider) {
    // These null checks take effect only with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert ormaDatabaseProvider != null;
    this.ormaDatabaseProvider = ormaDatabaseProvider;
  }

  @Override
  public FacebookRepositoryImpl get() {
    FacebookRepositoryImpl instance = new FacebookRepositoryImpl(ormaDatabaseProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FacebookRepositoryImpl> create(
      MembersInjector<FacebookRepositoryImpl> membersInjector,
      Provider<OrmaDatabase> ormaDatabaseProvider) {
    return new FacebookRepositoryImpl_Factory(membersInjector, ormaDatabaseProvider);
  }
}
