package com.aldatix.privacysecurity.license;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.aldatix.privacysecurity.license.presenter.activities.AppLaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Robolectric creates the Application from the manifest, then AppLaunchActivity is
 * started from the launcher intent. The host's part is to bring each activity that is started in
 * turn to the front. Prints the activity in front and any dialog on it.
 * Run: mvn -q test -Dtest=LaunchExample
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity front = Robolectric.buildActivity(AppLaunchActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper();
        for (Activity next = Screen.startNext(front); next != null; next = Screen.startNext(front)) {
            front = next;
            ShadowLooper.idleMainLooper();
        }
        System.out.println("Application: " + app.getClass().getSimpleName());
        System.out.println("Activity in front: " + front.getClass().getSimpleName());
        System.out.println("Screen shows: " + Screen.texts(front.getWindow().getDecorView()));
        Dialog dialog = Screen.dialog();
        if (dialog != null) {
            System.out.println("Dialog shows: " + Screen.texts(dialog.getWindow().getDecorView()));
        }
    }
}
