/*
 * Builds AppListActivityViewModel instances for Dagger. The constructor keeps one Provider for
 * each view model constructor argument, plus a MembersInjector. Each get() call pulls a value from
 * every provider, constructs the view model with them, then runs member injection on it. create is
 * a static shortcut to the constructor, and nothing is cached, so every get() returns a new
 * instance.
 */
package com.aldatix.privacysecurity.license.presenter.viewmodel;

import android.content.Context;

import com.aldatix.privacysecurity.license.domain.usecase.GetItemUsecase;
import com.aldatix.privacysecurity.license.domain.usecase.ScanItemUseCase;
import com.aldatix.privacysecurity.license.domain.usecase.UpdateItemUsecase;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppListActivityViewModel_Factory implements Factory<AppListActivityViewModel> {
  private final MembersInjector<AppListActivityViewModel> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<GetItemUsecase> getItemUsecaseProvider;
  private final Provider<UpdateItemUsecase> updateItemUsecaseProvider;
  private final Provider<ScanItemUseCase> scanItemUseCaseProvider;

  public AppListActivityViewModel_Factory(
      MembersInjector<AppListActivityViewModel> membersInjector,
      Provider<Context> contextProvider,
      Provider<GetItemUsecase> getItemUsecaseProvider,
      Provider<UpdateItemUsecase> updateItemUsecaseProvider,
      Provider<ScanItemUseCase> scanItemUseCaseProvider) {
    // These asserts reject null arguments only when Java assertions are enabled; otherwise a null
    // is stored and surfaces later as a NullPointerException in get().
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

  @Override
  public AppListActivityViewModel get() {
    // The provider order must match the view model constructor: context, then GetItemUsecase,
    // UpdateItemUsecase and ScanItemUseCase.
    AppListActivityViewModel instance = new AppListActivityViewModel(
        contextProvider.get(), getItemUsecaseProvider.get(), updateItemUsecaseProvider.get(), scanItemUseCaseProvider.get());
    // Member injection runs after construction, so injected fields are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AppListActivityViewModel> create(
      MembersInjector<AppListActivityViewModel> membersInjector,
      Provider<Context> contextProvider,
      Provider<GetItemUsecase> getItemUsecaseProvider,
      Provider<UpdateItemUsecase> updateItemUsecaseProvider,
      Provider<ScanItemUseCase> scanItemUseCaseProvider) {
    return new AppListActivityViewModel_Factory(membersInjector, contextProvider, getItemUsecaseProvider, updateItemUsecaseProvider, scanItemUseCaseProvider);
  }
}
