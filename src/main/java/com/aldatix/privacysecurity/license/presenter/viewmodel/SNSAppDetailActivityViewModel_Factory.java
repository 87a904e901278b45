/*
 * Builds SNSAppDetailActivityViewModel instances for Dagger. Each get() pulls a context and the
 * three use cases from their providers, calls the constructor, then runs the members injector on
 * the new instance. create is a static shortcut to the constructor.
 */
package com.aldatix.privacysecurity.license.presenter.viewmodel;

import android.content.Context;

import com.aldatix.privacysecurity.license.domain.usecase.GetItemUsecase;
import com.aldatix.privacysecurity.license.domain.usecase.RevokeItemUsecase;
import com.aldatix.privacysecurity.license.domain.usecase.UpdateItemUsecase;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SNSAppDetailActivityViewModel_Factory implements Factory<SNSAppDetailActivityViewModel> {
  private final MembersInjector<SNSAppDetailActivityViewModel> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<GetItemUsecase> getItemUsecaseProvider;
  private final Provider<UpdateItemUsecase> updateItemUsecaseProvider;
  private final Provider<RevokeItemUsecase> revokeItemUsecaseProvider;

  public SNSAppDetailActivityViewModel_Factory(
      MembersInjector<SNSAppDetailActivityViewModel> membersInjector,
      Provider<Context> contextProvider,
      Provider<GetItemUsecase> getItemUsecaseProvider,
      Provider<UpdateItemUsecase> updateItemUsecaseProvider,
      Provider<RevokeItemUsecase> revokeItemUsecaseProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise null providers are
    // stored with no check.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert getItemUsecaseProvider != null;
    this.getItemUsecaseProvider = getItemUsecaseProvider;
    assert updateItemUsecaseProvider != null;
    this.updateItemUsecaseProvider = updateItemUsecaseProvider;
    assert revokeItemUsecaseProvider != null;
    this.revokeItemUsecaseProvider = revokeItemUsecaseProvider;
  }

  @Override
  public SNSAppDetailActivityViewModel get() {
    // Each call asks every provider again, so whether instances are shared depends on how the
    // providers are scoped.
    SNSAppDetailActivityViewModel instance = new SNSAppDetailActivityViewModel(contextProvider.get(), getItemUsecaseProvider.get(), updateItemUsecaseProvider.get(), revokeItemUsecaseProvider.get());
    // Member injection runs after the constructor, so injected fields can overwrite values the
    // constructor set.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SNSAppDetailActivityViewModel> create(
      MembersInjector<SNSAppDetailActivityViewModel> membersInjector,
      Provider<Context> contextProvider,
      Provider<GetItemUsecase> getItemUsecaseProvider,
      Provider<UpdateItemUsecase> updateItemUsecaseProvider,
      Provider<RevokeItemUsecase> revokeItemUsecaseProvider) {  
    return new SNSAppDetailActivityViewModel_Factory(membersInjector, contextProvider, getItemUsecaseProvider, updateItemUsecaseProvider, revokeItemUsecaseProvider);
  }
}
