/*
 * Checks what a scan writes to the privacy_security database for each service, and how it treats
 * services that have no session. setUp opens a new event bus, starts SnsWebStandIn, calls
 * Screen.logInToAllServices and opens the database that the tests read from. scan() runs
 * Screen.scan and fails the test unless the scan activity ends with RESULT_OK. titles() reduces
 * stored rows to their titles for comparison.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.CookieManager;

import com.aldatix.privacysecurity.license.Screen;
import com.aldatix.privacysecurity.license.data.entities.DropboxItem;
import com.aldatix.privacysecurity.license.data.entities.FacebookItem;
import com.aldatix.privacysecurity.license.data.entities.InstagramItem;
import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;
import com.aldatix.privacysecurity.license.data.entities.TwitterItem;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import snsweb.SnsWebStandIn;

@RunWith(RobolectricTestRunner.class)
public class SNSScanTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrivacySecurityInfo psInfo = new PrivacySecurityInfo(app);
    private OrmaDatabase orma;

    @Before
    public void setUp() throws Exception {
        Screen.newEventBus();
        SnsWebStandIn.start();
        Screen.logInToAllServices();
        orma = OrmaDatabase.builder(app).name("privacy_security").build();
    }

    private static void scan() {
        // The result code is checked on every scan, so a scan that ends any other way fails the
        // test at the call site.
        assertEquals(Activity.RESULT_OK, shadowOf(Screen.scan()).getResultCode());
    }

    private static <T> List<String> titles(List<T> items) {
        java.util.ArrayList<String> titles = new java.util.ArrayList<>();
        // Each item is cast to SNSItem to read its title, so a list of any other type throws
        // ClassCastException.
        for (T item : items) {
            titles.add(((com.aldatix.privacysecurity.license.data.entities.SNSItem) item).getTitle());
        }
        return titles;
    }

    @Test
    public void scanFillsEachRegisteredServiceAndKeepsTheCheckedStateByTitle() {
        scan();
        // The list comparison depends on order, so the rows must come back as "Photo Quiz" and
        // then "Travel Diary".
        assertEquals(Arrays.asList("Photo Quiz", "Travel Diary"), titles(orma.selectFromFacebookItem().toList()));
        FacebookItem quiz = orma.selectFromFacebookItem().titleEq("Photo Quiz").valueOrNull();
        assertEquals(Arrays.asList("PERMISSION_PUBLIC_PROFILE", "PERMISSION_SELECTED_PROFILE", "PERMISSION_FRIEND", "PERMISSION_MAIL"),
                quiz.permissions);
        assertEquals("https://m.facebook.com/icons/101.png", quiz.iconUrl);
        TwitterItem scheduler = orma.selectFromTwitterItem().titleEq("Tweet Scheduler").valueOrNull();
        // For Twitter and Dropbox items, the permission field is a single integer; for Facebook
        // and Instagram items, permissions holds a list of names.
        assertEquals(2, scheduler.permission);
        assertEquals("Scheduler Inc.", scheduler.publisher);
        InstagramItem printer = orma.selectFromInstagramItem().titleEq("Photo Printer").valueOrNull();
        assertEquals(Arrays.asList("PERMISSION_BASIC", "PERMISSION_PUBLIC_CONTENT"), printer.permissions);
        DropboxItem backup = orma.selectFromDropboxItem().titleEq("Backup Tool").valueOrNull();
        assertEquals(2, backup.permission);
        assertEquals("https://www.dropbox.com/icons/401_64x64.png", backup.iconUrl);
        assertTrue(psInfo.isDropboxScanExecuted());

        // Photo Quiz is marked confirmed before the second scan. The rescan must keep that mark on
        // the row with the same title and leave Travel Diary unconfirmed.
        orma.updateFacebookItem().IdEq(quiz.getId()).confirmed(true).execute();
        scan();
        assertTrue(orma.selectFromFacebookItem().titleEq("Photo Quiz").valueOrNull().confirmed);
        assertFalse(orma.selectFromFacebookItem().titleEq("Travel Diary").valueOrNull().confirmed);
    }

    @Test
    public void aLoggedOutServiceLosesItsRegistrationAndTheScanSaysSo() {
        CookieManager.getInstance().removeAllCookies(null);
        // After every cookie is cleared, only a Facebook session cookie is set again, so Facebook
        // is the only service logged in during the scan.
        Screen.logInTo("https://m.facebook.com", SnsWebStandIn.FACEBOOK_SESSION + "=100");
        scan();
        assertFalse(psInfo.isTwitterRegistered());
        assertTrue(psInfo.isFacebookRegistered());
        String toast = ShadowToast.getTextOfLatestToast();
        // The single toast holds one line for each service that could not be scanned: Twitter,
        // Instagram and Dropbox. It must not mention Facebook, whose scan went through.
        assertTrue(toast, toast.contains("Twitterにログインしていないためスキャンできませんでした"));
        assertTrue(toast, toast.contains("Instagramにログインしていないためスキャンできませんでした"));
        assertTrue(toast, toast.contains("Dropboxにログインしていないためスキャンできませんでした"));
        assertFalse(toast, toast.contains("Facebook"));
    }
}
