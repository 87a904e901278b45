/*
 * Tests the app detail screen for one installed app. setUp installs it with the camera and
 * internet permissions and scans it into the database, and each test opens the screen for that
 * row's id. The screen loads in the background, so open and the checks on stored state poll with
 * waitUntil while the main looper runs. The tests cover the name, version and permission groups
 * shown, the confirmed toggle written back to the row, and the settings, launch and uninstall
 * buttons.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import static com.aldatix.privacysecurity.license.Screen.installApp;
import static com.aldatix.privacysecurity.license.Screen.texts;
import static com.aldatix.privacysecurity.license.Screen.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.ExpandableListView;
import android.widget.ToggleButton;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.Screen;
import com.aldatix.privacysecurity.license.data.entities.AndroidItem;
import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;
import com.aldatix.privacysecurity.license.data.repository.AndroidRepositoryImpl;
import com.aldatix.privacysecurity.license.databinding.ActivityAppDetailBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private OrmaDatabase orma;
    private long itemId;

    @Before
    public void setUp() {
        // A fresh EventBus keeps subscribers left over from earlier tests from receiving this
        // test's events.
        Screen.newEventBus();
        installApp("com.example.camera", "Camera", 0, Manifest.permission.CAMERA, Manifest.permission.INTERNET);
        orma = OrmaDatabase.builder(app).name("privacy_security").build();
        // Scanning stores the installed app as the row whose id the screen is opened with.
        new AndroidRepositoryImpl(app, orma).scanItem(null);
        itemId = item().getId();
    }

    private AndroidItem item() {
        // Reads the row afresh on each call, so polling sees writes made by the screen; returns
        // null once the row is deleted.
        return orma.selectFromAndroidItem().packagaNameEq("com.example.camera").valueOrNull();
    }

    private static ActivityAppDetailBinding binding(AppDetailActivity activity) {
        return Screen.binding(activity);
    }

    private AppDetailActivity open() {
        Intent intent = new Intent(app, AppDetailActivity.class).putExtra("itemId", itemId).putExtra("isChecked", false);
        final AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until both the name and the two permission groups are bound, since they
                // arrive from background work.
                return "Camera".contentEquals(binding(activity).AppDetailName.getText())
                        && binding(activity).listVIew.getExpandableListAdapter().getGroupCount() == 2;
            }
        });
        return activity;
    }

    @Test
    public void showsTheAppAndItsPermissionGroupsAndStoresTheCheckedState() {
        AppDetailActivity activity = open();
        // The version line shows versionName 1.2, set by installApp.
        assertEquals("バージョン 1.2", binding(activity).AppDetailDevName.getText().toString());
        ExpandableListView list = binding(activity).listVIew;
        // CAMERA falls in its own group and INTERNET in the other one, which is group index 1.
        assertTrue(texts(list).containsAll(Arrays.asList("カメラ", "その他")));
        list.expandGroup(1);
        // Idling lets the expanded child rows be laid out before their texts are read.
        ShadowLooper.idleMainLooper();
        assertTrue(texts(list).toString().contains("・" + Manifest.permission.INTERNET));

        ToggleButton check = (ToggleButton) activity.findViewById(R.id.check);
        ToggleButton unchecked = (ToggleButton) activity.findViewById(R.id.unchecked);
        assertFalse(check.isChecked());
        assertTrue(unchecked.isChecked());
        // The two toggles act as a pair: turning one on turns the other off.
        check.performClick();
        assertTrue(check.isChecked());
        assertFalse(unchecked.isChecked());
        // The write is asynchronous, so the stored flag is polled rather than read once.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return item().confirmed;
            }
        });
        unchecked.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !item().confirmed;
            }
        });
    }

    @Test
    public void settingsLaunchAndUninstall() {
        AppDetailActivity activity = open();
        // No launcher activity is registered for the package in this test, so the launch button
        // starts disabled.
        assertFalse("no launch intent", binding(activity).startup.isEnabled());

        activity.findViewById(R.id.detail).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.example.camera", settings.getDataString());

        activity.findViewById(R.id.uninstall).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The same result code 0 is delivered twice, and only after the package is gone does the
        // screen finish and delete its row. So the outcome follows whether the app is still
        // installed, not the result code.
        shadowOf(activity).receiveResult(uninstall, 0, null);
        assertFalse("still installed: stays", activity.isFinishing());

        shadowOf(app.getPackageManager()).deletePackage("com.example.camera");
        shadowOf(activity).receiveResult(uninstall, 0, null);
        assertTrue(activity.isFinishing());
        assertEquals(null, item());
    }

    @Test
    public void launchIsEnabledWhenTheAppHasALaunchIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.camera");
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.camera";
        launcher.activityInfo.name = "com.example.camera.Main";
        // Registering a launcher match for the package before the screen opens is what enables the
        // launch button.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher);

        AppDetailActivity activity = open();
        assertTrue(binding(activity).startup.isEnabled());
        binding(activity).startup.performClick();
        // Launch starts an activity in the app's own package.
        assertEquals("com.example.camera", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }
}
