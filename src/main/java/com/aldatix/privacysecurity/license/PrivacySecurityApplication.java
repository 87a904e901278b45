/*
 * Builds the Dagger graph once when the process starts, handing the Application to AppModule, and
 * exposes it to the rest of the app through getInjector.
 */
package com.aldatix.privacysecurity.license;

import android.app.Application;

import com.aldatix.privacysecurity.license.presenter.di.AppComponent;
import com.aldatix.privacysecurity.license.presenter.di.AppModule;
import com.aldatix.privacysecurity.license.presenter.di.DaggerAppComponent;

public class PrivacySecurityApplication extends Application {

    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    /**
     * Null until onCreate has run.
     */
    public AppComponent getInjector() {
        return mAppComponent;
    }
}
