/*
 * Dagger members injector for AppDetailActivity. injectMembers first runs the BaseActivity
 * injector on the same instance and then sets its viewModel field from the provider, so supertype
 * fields are ready before the subclass field. The static create is how the component builds it.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import com.aldatix.privacysecurity.license.presenter.viewmodel.AppDetailActivityViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppDetailActivity_MembersInjector implements MembersInjector<AppDetailActivity> {
    private final MembersInjector<BaseActivity> supertypeInjector;
    private final Provider<AppDetailActivityViewModel> viewModelProvider;

    public AppDetailActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<AppDetailActivityViewModel> viewModelProvider) {
        // assert only runs when assertions are enabled. Otherwise a null argument is stored and
        // surfaces later as a NullPointerException in injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert viewModelProvider != null;
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(AppDetailActivity instance) {
        // Fails fast on null, before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.viewModel = viewModelProvider.get();
    }

    public static MembersInjector<AppDetailActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<AppDetailActivityViewModel> viewModelProvider) {
        return new AppDetailActivity_MembersInjector(supertypeInjector, viewModelProvider);
    }
}
