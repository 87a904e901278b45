/*
 * Dagger members injector for MainActivity. injectMembers delegates to the BaseActivity injector
 * first and then fills viewModel from the provider, so inherited fields are injected before this
 * class's own field. The static create builds it.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import com.aldatix.privacysecurity.license.presenter.viewmodel.MainActivityViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final MembersInjector<BaseActivity> supertypeInjector;
    private final Provider<MainActivityViewModel> viewModelProvider;

    public MainActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<MainActivityViewModel> viewModelProvider) {
        // These asserts check only when assertions are enabled. Otherwise a null is stored and
        // fails later inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert viewModelProvider != null;
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // Null input throws before anything is injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.viewModel = viewModelProvider.get();
    }

    public static MembersInjector<MainActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<MainActivityViewModel> viewModelProvider) {
        return new MainActivity_MembersInjector(supertypeInjector, viewModelProvider);
    }
}
