/*
 * Covers the device-app scan in ScanActivity. Apps added through installApp become AndroidItem
 * rows with permission categories. A second test checks the screen's back and cancel handling
 * before any scan starts.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import static com.aldatix.privacysecurity.license.Screen.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.KeyEvent;

import com.aldatix.privacysecurity.license.Screen;
import com.aldatix.privacysecurity.license.data.entities.AndroidItem;
import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Screen.newEventBus();
    }

    @Test
    public void scanStoresTheInstalledAppsAndReturnsOk() {
        // Flags of 0 mark a user app; CAMERA and RECORD_AUDIO each have their own category, and
        // INTERNET falls into the other category.
        installApp("com.example.camera", "Camera App", 0, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.INTERNET);
        installApp("com.example.system", "System App", ApplicationInfo.FLAG_SYSTEM, Manifest.permission.CAMERA);
        SpannableString styled = new SpannableString("Styled App");
        // The bold span on "Styled" gives a label that is not a plain String; the stored title
        // must still read "Styled App".
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, 0);
        installApp("com.example.styled", styled, 0);
        ScanActivity activity = Screen.scan();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A scan that ends with no toast at all means that no service failed.
        assertNull("no service failed", ShadowToast.getLatestToast());
        assertTrue(new PrivacySecurityInfo(app).isAndroidScanExecuted());
        OrmaDatabase orma = OrmaDatabase.builder(app).name("privacy_security").build();
        AndroidItem item = orma.selectFromAndroidItem().packagaNameEq("com.example.camera").valueOrNull();
        // CAMERA maps to PERMISSION_CAMERA and RECORD_AUDIO to PERMISSION_MICROPHONE. INTERNET has
        // no category of its own, so it becomes PERMISSION_OTHERS and its raw name is kept in
        // permissionOthers.
        assertEquals(Arrays.asList("PERMISSION_CAMERA", "PERMISSION_MICROPHONE", "PERMISSION_OTHERS"), item.permissions);
        assertEquals(Arrays.asList(Manifest.permission.INTERNET), item.permissionOthers);
        assertEquals("Styled App", orma.selectFromAndroidItem().packagaNameEq("com.example.styled").valueOrNull().title);
        // The app marked with FLAG_SYSTEM gets no row, even though it asks for CAMERA.
        assertNull("system apps are left out", orma.selectFromAndroidItem().packagaNameEq("com.example.system").valueOrNull());
    }

    @Test
    public void backIsIgnoredAndCancelReturnsCanceled() {
        // created and started, not yet resumed: the scan has not begun
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).create().start().get();
        // Back returns false and leaves the activity running, so the scan screen cannot be left
        // with the back key.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        // cancel takes a View but is passed null here, which shows that it does not read its
        // argument on this path.
        activity.cancel(null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
