/*
 * Dagger factory that builds a NotificationUsecase from five repository providers. The providers
 * are asserted non-null and stored at construction. Each get() call pulls a value from every
 * provider and constructs a new NotificationUsecase, caching nothing itself, so repository sharing
 * depends only on the provider bindings. The static create method is a shorthand for the
 * constructor with the same arguments.
 */
package com.aldatix.privacysecurity.license.domain.usecase;

import com.aldatix.privacysecurity.license.domain.repository.AndroidRepository;
import com.aldatix.privacysecurity.license.domain.repository.DropBoxRepository;
import com.aldatix.privacysecurity.license.domain.repository.FacebookRepository;
import com.aldatix.privacysecurity.license.domain.repository.InstagramRepository;
import com.aldatix.privacysecurity.license.domain.repository.TwitterRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationUsecase_Factory implements Factory<NotificationUsecase> {
    private final Provider<AndroidRepository> androidRepositoryProvider;

    private final Provider<FacebookRepository> facebookRepositoryProvider;

    private final Provider<TwitterRepository> twitterRepositoryProvider;

    private final Provider<InstagramRepository> instagramRepositoryProvider;

    private final Provider<DropBoxRepository> dropBoxRepositoryProvider;

    public NotificationUsecase_Factory(
            Provider<AndroidRepository> androidRepositoryProvider,
            Provider<FacebookRepository> facebookRepositoryProvider,
            Provider<TwitterRepository> twitterRepositoryProvider,
            Provider<InstagramRepository> instagramRepositoryProvider,
            Provider<DropBoxRepository> dropBoxRepositoryProvider) {
        // These null checks run only when JVM assertions are enabled; otherwise a null provider is
        // stored and fails later with a NullPointerException inside get().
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

    @Override
    public NotificationUsecase get() {
        // The provider values must follow the constructor's order (Android, Facebook, Twitter,
        // Instagram, Dropbox); because every parameter type differs, a swapped argument does not
        // compile.
        return new NotificationUsecase(
                androidRepositoryProvider.get(),
                facebookRepositoryProvider.get(),
                twitterRepositoryProvider.get(),
                instagramRepositoryProvider.get(),
                dropBoxRepositoryProvider.get());
    }

    public static Factory<NotificationUsecase> create(
            Provider<AndroidRepository> androidRepositoryProvider,
            Provider<FacebookRepository> facebookRepositoryProvider,
            Provider<TwitterRepository> twitterRepositoryProvider,
            Provider<InstagramRepository> instagramRepositoryProvider,
            Provider<DropBoxRepository> dropBoxRepositoryProvider) {
        // Passes its arguments straight through, so create behaves exactly like the constructor,
        // including the assertions.
        return new NotificationUsecase_Factory(androidRepositoryProvider, facebookRepositoryProvider, twitterRepositoryProvider, instagramRepositoryProvider, dropBoxRepositoryProvider);
    }
}
