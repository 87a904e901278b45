/*
 * Dagger members injector for SNSAppDetailActivity. It runs the BaseActivity injector on the
 * instance first and then sets viewModel from the provider, so base-class fields are in place
 * before the subclass field is assigned. The static create is the entry point the component uses.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import com.aldatix.privacysecurity.license.presenter.viewmodel.SNSAppDetailActivityViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SNSAppDetailActivity_MembersInjector implements MembersInjector<SNSAppDetailActivity> {
    private final MembersInjector<BaseActivity> supertypeInjector;
    private final Provider<SNSAppDetailActivityViewModel> viewModelProvider;

    public SNSAppDetailActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<SNSAppDetailActivityViewModel> viewModelProvider) {
        // These asserts only fire when assertions are enabled. Otherwise a null argument is kept
        // and shows up later as a NullPointerException in injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert viewModelProvider != null;
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(SNSAppDetailActivity instance) {
        // Rejects a null activity before any field is set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.viewModel = viewModelProvider.get();
    }

    public static MembersInjector<SNSAppDetailActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<SNSAppDetailActivityViewModel> viewModelProvider) {
        return new SNSAppDetailActivity_MembersInjector(supertypeInjector, viewModelProvider);
    }
}
