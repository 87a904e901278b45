/*
 * Dagger members injector for AppListActivity. It injects the BaseActivity part of the instance
 * first and then assigns viewModel from the provider, so the base class is set up before the
 * subclass field. Instances come from the static create.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import com.aldatix.privacysecurity.license.presenter.viewmodel.AppListActivityViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppListActivity_MembersInjector implements MembersInjector<AppListActivity> {
    private final MembersInjector<BaseActivity> supertypeInjector;
    private final Provider<AppListActivityViewModel> viewModelProvider;

    public AppListActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<AppListActivityViewModel> viewModelProvider) {
        // Arguments are checked only when assertions are enabled. Without them, a null is kept and
        // fails later when injectMembers calls it.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert viewModelProvider != null;
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(AppListActivity instance) {
        // A null activity is rejected before any injection runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.viewModel = viewModelProvider.get();
    }

    public static MembersInjector<AppListActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<AppListActivityViewModel> viewModelProvider) {
        return new AppListActivity_MembersInjector(supertypeInjector, viewModelProvider);
    }
}
