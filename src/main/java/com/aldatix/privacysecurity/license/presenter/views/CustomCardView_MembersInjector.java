/*
 * Dagger members injector for CustomCardView. injectMembers first runs the LinearLayout injector
 * on the same instance and then sets viewModel from the provider, so supertype fields are handled
 * before this view's own field. The component obtains it through the static create.
 */
package com.aldatix.privacysecurity.license.presenter.views;

import android.widget.LinearLayout;

import com.aldatix.privacysecurity.license.presenter.viewmodel.CustomCardViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomCardView_MembersInjector implements MembersInjector<CustomCardView> {
    private final MembersInjector<LinearLayout> supertypeInjector;
    private final Provider<CustomCardViewModel> viewModelProvider;

    public CustomCardView_MembersInjector(MembersInjector<LinearLayout> supertypeInjector, Provider<CustomCardViewModel> viewModelProvider) {
        // These asserts only check when assertions are enabled. Otherwise a null argument is
        // stored and fails later in injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert viewModelProvider != null;
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(CustomCardView instance) {
        // A null view throws before anything is injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.viewModel = viewModelProvider.get();
    }

    public static MembersInjector<CustomCardView> create(MembersInjector<LinearLayout> supertypeInjector, Provider<CustomCardViewModel> viewModelProvider) {
        return new CustomCardView_MembersInjector(supertypeInjector, viewModelProvider);
    }
}
