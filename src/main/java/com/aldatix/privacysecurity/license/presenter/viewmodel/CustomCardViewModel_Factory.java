/*
 * Dagger factory that builds a new CustomCardViewModel on every get() call. It passes in the
 * current GetItemUsecase from its provider, then runs member injection on the instance; create
 * wraps the constructor.
 */
package com.aldatix.privacysecurity.license.presenter.viewmodel;

import com.aldatix.privacysecurity.license.domain.usecase.GetItemUsecase;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomCardViewModel_Factory implements Factory<CustomCardViewModel> {
  private final MembersInjector<CustomCardViewModel> membersInjector;
  private final Provider<GetItemUsecase> getItemUsecaseProvider;

  public CustomCardViewModel_Factory(
      MembersInjector<CustomCardViewModel> membersInjector,
      Provider<GetItemUsecase> getItemUsecaseProvider) {
    // These null checks apply only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert getItemUsecaseProvider != null;
    this.getItemUsecaseProvider = getItemUsecaseProvider;
  }

  @Override
  public CustomCardViewModel get() {
    CustomCardViewModel instance = new CustomCardViewModel(getItemUsecaseProvider.get());
    // Injection follows construction, so injected members are unset while the constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CustomCardViewModel> create(
      MembersInjector<CustomCardViewModel> membersInjector,
      Provider<GetItemUsecase> getItemUsecaseProvider) {
    return new CustomCardViewModel_Factory(membersInjector, getItemUsecaseProvider);
  }
}
