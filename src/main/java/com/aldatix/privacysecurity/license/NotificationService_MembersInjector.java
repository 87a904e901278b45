/*
 * Fills NotificationService's package-private notificationUsecase field for Dagger. injectMembers
 * first runs the injector for the IntentService supertype, then assigns a value taken from the
 * provider. Sitting in the same package is what lets it set the field directly.
 */
package com.aldatix.privacysecurity.license;

import android.app.IntentService;

import com.aldatix.privacysecurity.license.domain.usecase.NotificationUsecase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationService_MembersInjector implements MembersInjector<NotificationService> {
  private final MembersInjector<IntentService> supertypeInjector;
  private final Provider<NotificationUsecase> notificationUsecaseProvider;

  public NotificationService_MembersInjector(
      MembersInjector<IntentService> supertypeInjector,
      Provider<NotificationUsecase> notificationUsecaseProvider) {
    // These asserts check only when JVM assertions are enabled; otherwise null arguments are
    // stored and fail later on use.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert notificationUsecaseProvider != null;
    this.notificationUsecaseProvider = notificationUsecaseProvider;
  }

  @Override
  public void injectMembers(NotificationService instance) {
    // A null target fails at once with a clear message instead of deep inside the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every call; whether it hands back a shared instance depends on its
    // binding.
    instance.notificationUsecase = notificationUsecaseProvider.get();
  }

  public static MembersInjector<NotificationService> create(
      MembersInjector<IntentService> supertypeInjector,
      Provider<NotificationUsecase> notificationUsecaseProvider) {
    return new NotificationService_MembersInjector(
        supertypeInjector, notificationUsecaseProvider);
  }
}
