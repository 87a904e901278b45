/*
 * Builds TwitterRepositoryImpl objects for Dagger: get() constructs a new instance from the
 * OrmaDatabase the provider yields, then passes it to the members injector, so each call returns a
 * fresh, injected object.
 */
package com.aldatix.privacysecurity.license.data.repository;

import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwitterRepositoryImpl_Factory implements Factory<TwitterRepositoryImpl> {
  private final MembersInjector<TwitterRepositoryImpl> membersInjector;

  private final Provider<OrmaDatabase> ormaDatabaseProvider;

  public TwitterRepositoryImpl_Factory(
      MembersInjector<TwitterRepositoryImpl> membersInjector,
      Provider<OrmaDatabase> ormaDatabaseProvider) {
    // These null checks are Java asserts and run only when assertions are enabled; otherwise a
    // null provider fails later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert ormaDatabaseProvider != null;
    this.ormaDatabaseProvider = ormaDatabaseProvider;
  }

  @Override
  public TwitterRepositoryImpl get() {
    TwitterRepositoryImpl instance =
        new TwitterRepositoryImpl(
            ormaDatabaseProvider.get()
    );
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TwitterRepositoryImpl> create(
      MembersInjector<TwitterRepositoryImpl> membersInjector,
      Provider<OrmaDatabase> ormaDatabaseProvider) {
    return new TwitterRepositoryImpl_Factory(membersInjector, ormaDatabaseProvider);
  }
}
