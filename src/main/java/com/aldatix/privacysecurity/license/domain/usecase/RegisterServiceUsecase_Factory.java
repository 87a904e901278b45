/*
 * Dagger factory that builds a RegisterServiceUsecase from a Context provider and four repository
 * providers. Each get() pulls a Context and the repositories again and constructs a new use case,
 * which in turn creates its own PrivacySecurityInfo from that Context; this factory caches
 * nothing. The static create method is a shorthand for the constructor with the same arguments.
 */
package com.aldatix.privacysecurity.license.domain.usecase;

import android.content.Context;

import com.aldatix.privacysecurity.license.domain.repository.DropBoxRepository;
import com.aldatix.privacysecurity.license.domain.repository.FacebookRepository;
import com.aldatix.privacysecurity.license.domain.repository.InstagramRepository;
import com.aldatix.privacysecurity.license.domain.repository.TwitterRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterServiceUsecase_Factory implements Factory<RegisterServiceUsecase> {
    /**
     * Supplies the Context that the use case turns into its PrivacySecurityInfo; unlike the other
     * two factories, this one has no Android repository provider.
     */
    private final Provider<Context> contextProvider;

    private final Provider<FacebookRepository> facebookRepositoryProvider;

    private final Provider<TwitterRepository> twitterRepositoryProvider;

    private final Provider<InstagramRepository> instagramRepositoryProvider;

    private final Provider<DropBoxRepository> dropBoxRepositoryProvider;

    public RegisterServiceUsecase_Factory(
            Provider<Context> contextProvider,
            Provider<FacebookRepository> facebookRepositoryProvider,
            Provider<TwitterRepository> twitterRepositoryProvider,
            Provider<InstagramRepository> instagramRepositoryProvider,
            Provider<DropBoxRepository> dropBoxRepositoryProvider) {
        // These null checks run only when JVM assertions are enabled; otherwise a null provider is
        // stored and fails later with a NullPointerException inside get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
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
    public RegisterServiceUsecase get() {
        // The argument order must match the use case constructor: Context first, then Facebook,
        // Twitter, Instagram and Dropbox.
        return new RegisterServiceUsecase(
                contextProvider.get(),
                facebookRepositoryProvider.get(),
                twitterRepositoryProvider.get(),
                instagramRepositoryProvider.get(),
                dropBoxRepositoryProvider.get());
    }

    public static Factory<RegisterServiceUsecase> create(
            Provider<Context> contextProvider,
            Provider<FacebookRepository> facebookRepositoryProvider,
            Provider<TwitterRepository> twitterRepositoryProvider,
            Provider<InstagramRepository> instagramRepositoryProvider,
            Provider<DropBoxRepository> dropBoxRepositoryProvider) {
        // Passes its arguments straight through, so create behaves exactly like the constructor,
        // including the assertions.
        return new RegisterServiceUsecase_Factory(contextProvider, facebookRepositoryProvider, twitterRepositoryProvider, instagramRepositoryProvider, dropBoxRepositoryProvider);
    }
}
