/*
 * Creates ScanActivityViewModel objects for Dagger. get() takes a use case from the provider,
 * hands it to the constructor, then applies member injection; create only wraps the constructor.
 */
package com.aldatix.privacysecurity.license.presenter.viewmodel;

import com.aldatix.privacysecurity.license.domain.usecase.ScanItemUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanActivityViewModel_Factory implements Factory<ScanActivityViewModel> {
  private final MembersInjector<ScanActivityViewModel> membersInjector;
  private final Provider<ScanItemUseCase> scanItemUseCaseProvider;

  public ScanActivityViewModel_Factory(MembersInjector<ScanActivityViewModel> membersInjector,
      Provider<ScanItemUseCase> scanItemUseCaseProvider) {  
    // Checked only when assertions are enabled; without them a null argument is kept and fails at
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert scanItemUseCaseProvider != null;
    this.scanItemUseCaseProvider = scanItemUseCaseProvider;
  }

  @Override
  public ScanActivityViewModel get() {  
    // The use case is passed through the constructor, so it is set before injectMembers runs on
    // the finished instance.
    ScanActivityViewModel instance = new ScanActivityViewModel(scanItemUseCaseProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ScanActivityViewModel> create(MembersInjector<ScanActivityViewModel> membersInjector, Provider<ScanItemUseCase> scanItemUseCaseProvider) {  
    return new ScanActivityViewModel_Factory(membersInjector, scanItemUseCaseProvider);
  }
}
