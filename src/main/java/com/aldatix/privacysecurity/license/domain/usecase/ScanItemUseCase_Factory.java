/*
 * Builds ScanItemUseCase instances for Dagger from six providers: an Android Context plus one
 * repository each for the device, Facebook, Twitter, Instagram and Dropbox. The constructor and
 * the static create method store the providers. Each get call pulls one value from every provider
 * and passes them to the use case constructor in the order context, Android, Facebook, Twitter,
 * Instagram, Dropbox, the order that constructor declares.
 */
package com.aldatix.privacysecurity.license.domain.usecase;

import android.content.Context;

import com.aldatix.privacysecurity.license.domain.repository.AndroidRepository;
import com.aldatix.privacysecurity.license.domain.repository.DropBoxRepository;
import com.aldatix.privacysecurity.license.domain.repository.FacebookRepository;
import com.aldatix.privacysecurity.license.domain.repository.InstagramRepository;
import com.aldatix.privacysecurity.license.domain.repository.TwitterRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanItemUseCase_Factory implements Factory<ScanItemUseCase> {
  /**
   * The Context is used only to build the use case's PrivacySecurityInfo, so each new use case
   * gets its own preference wrapper.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AndroidRepository> androidRepositoryProvider;

  private final Provider<FacebookRepository> facebookRepositoryProvider;

  private final Provider<TwitterRepository> twitterRepositoryProvider;

  private final Provider<InstagramRepository> instagramRepositoryProvider;

  private final Provider<DropBoxRepository> dropBoxRepositoryProvider;

  public ScanItemUseCase_Factory(
      Provider<Context> contextProvider,
      Provider<AndroidRepository> androidRepositoryProvider,
      Provider<FacebookRepository> facebookRepositoryProvider,
      Provider<TwitterRepository> twitterRepositoryProvider,
      Provider<InstagramRepository> instagramRepositoryProvider,
      Provider<DropBoxRepository> dropBoxRepositoryProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later with a NullPointerException inside get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert androidRepositoryProvider != null;
    this.androidRepositoryProvider = androidRepositoryProvider;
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
   * Each call builds a new ScanItemUseCase, with its own scan flags. Two instances do not share
   * isScanning, so only calls made on the same instance are guarded against overlapping.
   */
  @Override
  public ScanItemUseCase get() {
    return new ScanItemUseCase(
        contextProvider.get(),
        androidRepositoryProvider.get(),
        facebookRepositoryProvider.get(),
        twitterRepositoryProvider.get(),
        instagramRepositoryProvider.get(),
        dropBoxRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning the factory through its Factory
   * interface type.
   */
  public static Factory<ScanItemUseCase> create(
      Provider<Context> contextProvider,
      Provider<AndroidRepository> androidRepositoryProvider,
      Provider<FacebookRepository> facebookRepositoryProvider,
      Provider<TwitterRepository> twitterRepositoryProvider,
      Provider<InstagramRepository> instagramRepositoryProvider,
      Provider<DropBoxRepository> dropBoxRepositoryProvider) {
    return new ScanItemUseCase_Factory(
        contextProvider,
        androidRepositoryProvider,
        facebookRepositoryProvider,
        twitterRepositoryProvider,
        instagramRepositoryProvider,
        dropBoxRepositoryProvider);
  }
}
