/*
 * Dagger members injector for ScanActivity. It injects the BaseActivity part first and then sets
 * viewModel from the provider, so inherited fields are filled before the subclass field. The
 * static create is how the component gets one.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import com.aldatix.privacysecurity.license.presenter.viewmodel.ScanActivityViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanActivity_MembersInjector implements MembersInjector<ScanActivity> {
    private final MembersInjector<BaseActivity> supertypeInjector;
    private final Provider<ScanActivityViewModel> viewModelProvider;

    public ScanActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<ScanActivityViewModel> viewModelProvider) {
        // These checks run only when assertions are enabled. Otherwise a null is stored and fails
        // later inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert viewModelProvider != null;
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(ScanActivity instance) {
        // A null activity throws before anything is injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.viewModel = viewModelProvider.get();
    }

    public static MembersInjector<ScanActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<ScanActivityViewModel> viewModelProvider) {
        return new ScanActivity_MembersInjector(supertypeInjector, viewModelProvider);
    }
}
