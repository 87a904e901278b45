/*
 * Dagger factory for MainActivityViewModel. Each get() reads a Context and a GetItemUsecase from
 * the stored providers, constructs a new view model with them, then runs member injection on it.
 * create is a static wrapper for the constructor.
 */
package com.aldatix.privacysecurity.license.presenter.viewmodel;

import android.content.Context;

import com.aldatix.privacysecurity.license.domain.usecase.GetItemUsecase;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  private final MembersInjector<MainActivityViewModel> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<GetItemUsecase> getItemUsecaseProvider;

  public MainActivityViewModel_Factory(
      MembersInjector<MainActivityViewModel> membersInjector,
      Provider<Context> contextProvider,
      Provider<GetItemUsecase> getItemUsecaseProvider) {
    // These null checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert getItemUsecaseProvider != null;
    this.getItemUsecaseProvider = getItemUsecaseProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // Constructing here also subscribes the new instance to the default EventBus, so every get()
    // adds another subscriber, which stays registered until its onDestroy runs.
    MainActivityViewModel instance = new MainActivityViewModel(
        contextProvider.get(), getItemUsecaseProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MainActivityViewModel> create(
      MembersInjector<MainActivityViewModel> membersInjector,
      Provider<Context> contextProvider,
      Provider<GetItemUsecase> getItemUsecaseProvider) {
    return new MainActivityViewModel_Factory(membersInjector, contextProvider, getItemUsecaseProvider);
  }
}
