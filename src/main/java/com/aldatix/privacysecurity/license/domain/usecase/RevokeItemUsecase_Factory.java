/*
 * Builds RevokeItemUsecase instances for Dagger from four repository providers, one per service.
 * The constructor and the static create method both just store the providers. Each get call asks
 * every provider for its repository and passes them, in the order Facebook, Twitter, Instagram,
 * Dropbox, to the use case constructor.
 */
package com.aldatix.privacysecurity.license.domain.usecase;

import com.aldatix.privacysecurity.license.domain.repository.DropBoxRepository;
import com.aldatix.privacysecurity.license.domain.repository.FacebookRepository;
import com.aldatix.privacysecurity.license.domain.repository.InstagramRepository;
import com.aldatix.privacysecurity.license.domain.repository.TwitterRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RevokeItemUsecase_Factory implements Factory<RevokeItemUsecase> {
  private final Provider<FacebookRepository> facebookRepositoryProvider;

  private final Provider<TwitterRepository> twitterRepositoryProvider;

  private final Provider<InstagramRepository> instagramRepositoryProvider;

  private final Provider<DropBoxRepository> dropBoxRepositoryProvider;

  public RevokeItemUsecase_Factory(
      Provider<FacebookRepository> facebookRepositoryProvider,
      Provider<TwitterRepository> twitterRepositoryProvider,
      Provider<InstagramRepository> instagramRepositoryProvider,
      Provider<DropBoxRepository> dropBoxRepositoryProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later with a NullPointerException inside get.
    assert facebookRepositoryProvider != null;
    this.facebookRepositoryProvider = facebookRepositoryProvider;
    assert twitterRepositoryProvider != null;
    this.twitterRepositoryProvider = twitterRepositoryProvider;
    assert instagramRepositoryProvider != null;
    this.instagramRepositoryProvider = instagramRepositoryProvider;
    assert dropBoxRepositoryProvider != null;
    this.dropBoxRepositoryProvider = dropBoxRepositoryProvider;
  }

  /**
   * Each call builds a new RevokeItemUsecase. Whether the repositories are shared between calls
   * depends on how their providers are bound.
   */
  @Override
  public RevokeItemUsecase get() {
    return new RevokeItemUsecase(
        facebookRepositoryProvider.get(),
        twitterRepositoryProvider.get(),
        instagramRepositoryProvider.get(),
        dropBoxRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning the factory through its Factory
   * interface type.
   */
  public static Factory<RevokeItemUsecase> create(
      Provider<FacebookRepository> facebookRepositoryProvider,
      Provider<TwitterRepository> twitterRepositoryProvider,
      Provider<InstagramRepository> instagramRepositoryProvider,
      Provider<DropBoxRepository> dropBoxRepositoryProvider) {
    return new RevokeItemUsecase_Factory(
        facebookRepositoryProvider,
        twitterRepositoryProvider,
        instagramRepositoryProvider,
        dropBoxRepositoryProvider);
  }
}
