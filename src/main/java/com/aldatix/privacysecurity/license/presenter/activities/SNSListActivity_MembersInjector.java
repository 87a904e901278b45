/*
 * Dagger members injector for SNSListActivity. injectMembers first applies the BaseActivity
 * injector and then stores a view model from the provider in viewModel, keeping the order of
 * supertype fields before the subclass field. Built through the static create.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import com.aldatix.privacysecurity.license.presenter.viewmodel.SNSListActivityViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SNSListActivity_MembersInjector implements MembersInjector<SNSListActivity> {
    private final MembersInjector<BaseActivity> supertypeInjector;
    private final Provider<SNSListActivityViewModel> viewModelProvider;

    public SNSListActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<SNSListActivityViewModel> viewModelProvider) {
        // The asserts check only when assertions are enabled. Otherwise a null provider or
        // injector is kept and fails later in injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert viewModelProvider != null;
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(SNSListActivity instance) {
        // Throws on a null activity before any injection.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.viewModel = viewModelProvider.get();
    }

    public static MembersInjector<SNSListActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<SNSListActivityViewModel> viewModelProvider) {
        return new SNSListActivity_MembersInjector(supertypeInjector, viewModelProvider);
    }
}
