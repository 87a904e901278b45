/*
 * Wraps the activity handed to AppComponent.activityComponent, which rejects a null module.
 */
package com.aldatix.privacysecurity.license.presenter.di;

import android.support.v7.app.AppCompatActivity;

public class ActivityModule {

    private AppCompatActivity activity;

    public ActivityModule(AppCompatActivity activity) {
        this.activity = activity;
    }
}
