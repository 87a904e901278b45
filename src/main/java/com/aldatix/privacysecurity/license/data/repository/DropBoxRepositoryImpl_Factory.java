/*
 * Dagger factory for DropBoxRepositoryImpl. get() constructs the repository with the provided Orma
 * database and only then runs the members injector. Injected fields are therefore unset while the
 * constructor runs and filled before the instance is returned. create wraps both inputs in a new
 * factory.
 */
package com.aldatix.privacysecurity.license.data.repository;

import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DropBoxRepositoryImpl_Factory implements Factory<DropBoxRepositoryImpl> {
  private final MembersInjector<DropBoxRepositoryImpl> membersInjector;
  private final Provider<OrmaDatabase> ormaDatabaseProvider;

  public DropBoxRepositoryImpl_Factory(
      MembersInjector<DropBoxRepositoryImpl> membersInjector,
      Provider<OrmaDatabase> ormaDatabaseProvider) {
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert ormaDatabaseProvider != null;
    this.ormaDatabaseProvider = ormaDatabaseProvider;
  }

  @Override
  public DropBoxRepositoryImpl get() {
    // A new instance on every call; nothing is cached.
    DropBoxRepositoryImpl instance =
        new DropBoxRepositoryImpl(ormaDatabaseProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DropBoxRepositoryImpl> create(
      MembersInjector<DropBoxRepositoryImpl> membersInjector,
      Provider<OrmaDatabase> ormaDatabaseProvider) {
    return new DropBoxRepositoryImpl_Factory(membersInjector, ormaDatabaseProvider);
  }
}
