/*
 * Fills in SNSRegisterSettingActivity's injected field. injectMembers first lets the
 * AppCompatActivity injector handle inherited members, then takes a RegisterServiceUsecase from
 * the provider for mRegisterServiceUsecase. Instances come from the static create factory, and the
 * constructor's asserts reject null arguments only when Java assertions are enabled.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import android.support.v7.app.AppCompatActivity;

import com.aldatix.privacysecurity.license.domain.usecase.RegisterServiceUsecase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SNSRegisterSettingActivity_MembersInjector implements MembersInjector<SNSRegisterSettingActivity> {
    private final MembersInjector<AppCompatActivity> supertypeInjector;
    private final Provider<RegisterServiceUsecase> mRegisterServiceUsecaseProvider;

    public SNSRegisterSettingActivity_MembersInjector(MembersInjector<AppCompatActivity> supertypeInjector, Provider<RegisterServiceUsecase> mRegisterServiceUsecaseProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mRegisterServiceUsecaseProvider != null;
        this.mRegisterServiceUsecaseProvider = mRegisterServiceUsecaseProvider;
    }

    @Override
    public void injectMembers(SNSRegisterSettingActivity instance) {
        // A null target fails at once with NullPointerException, before either injector step runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // Each call asks the provider anew, so whether two activities share one use case depends
        // on the provider's scope.
        instance.mRegisterServiceUsecase = mRegisterServiceUsecaseProvider.get();
    }

    public static MembersInjector<SNSRegisterSettingActivity> create(MembersInjector<AppCompatActivity> supertypeInjector, Provider<RegisterServiceUsecase> mRegisterServiceUsecaseProvider) {
        return new SNSRegisterSettingActivity_MembersInjector(supertypeInjector, mRegisterServiceUsecaseProvider);
    }
}
