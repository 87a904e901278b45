/*
 * Dagger factory that builds AppDetailActivityViewModel from four providers. Each get() call asks
 * every provider for a value, constructs a new view model with them in constructor order, and then
 * runs the members injector on it. create is a static shortcut to the constructor.
 */
package com.aldatix.privacysecurity.license.presenter.viewmodel;

import android.content.Context;

import com.aldatix.privacysecurity.license.domain.usecase.GetItemUsecase;
import com.aldatix.privacysecurity.license.domain.usecase.ScanItemUseCase;
import com.aldatix.privacysecurity.license.domain.usecase.UpdateItemUsecase;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class AppDetailActivityViewModel_Factory implements Factory<AppDetailActivityViewModel> {
  private final MembersInjector<AppDetailActivityViewModel> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<GetItemUsecase> getItemUsecaseProvider;

  private final Provider<UpdateItemUsecase> updateItemUsecaseProvider;

  private final Provider<ScanItemUseCase> scanItemUseCaseProvider;

  public AppDetailActivityViewModel_Factory(
      MembersInjector<AppDetailActivityViewModel> membersInjector,
      Provider<Context> contextProvider,
      Provider<GetItemUsecase> getItemUsecaseProvider,
      Provider<UpdateItemUsecase> updateItemUsecaseProvider,
      Provider<ScanItemUseCase> scanItemUseCaseProvider) {
    // These non-null checks run only when Java assertions are enabled; otherwise a null provider
    // fails later inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert getItemUsecaseProvider != null;
    this.getItemUsecaseProvider = getItemUsecaseProvider;
    assert updateItemUsecaseProvider != null;
    this.updateItemUsecaseProvider = updateItemUsecaseProvider;
    assert scanItemUseCaseProvider != null;
    this.scanItemUseCaseProvider = scanItemUseCaseProvider;
  }

  /**
   * Returns a new instance on every call; whether the dependencies are shared between instances
   * depends on the providers passed in.
   */
  @Override
  public AppDetailActivityViewModel get() {
    AppDetailActivityViewModel instance =
        new AppDetailActivityViewModel(
            contextProvider.get(),
            getItemUsecaseProvider.get(),
            updateItemUsecaseProvider.get(),
            scanItemUseCaseProvider.get());
    // Member injection runs only after the constructor has finished.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AppDetailActivityViewModel> create(
      MembersInjector<AppDetailActivityViewModel> membersInjector,
      Provider<Context> contextProvider,
      Provider<GetItemUsecase> getItemUsecaseProvider,
      Provider<UpdateItemUsecase> updateItemUsecaseProvider,
      Provider<ScanItemUseCase> scanItemUseCaseProvider) {
    return new AppDetailActivityViewModel_Factory(
        membersInjector,
        contextProvider,
        getItemUsecaseProvider,
        updateItemUsecaseProvider,
        scanItemUseCaseProvider);
  }
}
