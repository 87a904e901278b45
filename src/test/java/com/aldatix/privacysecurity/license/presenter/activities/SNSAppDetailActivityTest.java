/*
 * Exercises SNSAppDetailActivity for the four services, numbered 1 to 4 in the "sns" extra in the
 * order Facebook, Twitter, Instagram and Dropbox. setUp logs in to every service and scans through
 * Screen helpers, so the database holds the items the tests look up by title. open builds the
 * detail intent from a stored item and waits until the permission list has the expected number of
 * groups and the app name is filled in. The tests cover permission listing, toggling the checked
 * state in the database, revoking with the stop button, and the toasts shown when a revoke fails.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import static com.aldatix.privacysecurity.license.Screen.click;
import static com.aldatix.privacysecurity.license.Screen.dialog;
import static com.aldatix.privacysecurity.license.Screen.texts;
import static com.aldatix.privacysecurity.license.Screen.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ExpandableListAdapter;
import android.widget.ToggleButton;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.Screen;
import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;
import com.aldatix.privacysecurity.license.data.entities.PermissionItem;
import com.aldatix.privacysecurity.license.data.entities.SNSItem;
import com.aldatix.privacysecurity.license.databinding.ActivitySnsAppDetailBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import snsweb.SnsWebStandIn;

@RunWith(RobolectricTestRunner.class)
public class SNSAppDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private OrmaDatabase orma;

    @Before
    public void setUp() throws Exception {
        Screen.newEventBus();
        SnsWebStandIn.start();
        Screen.logInToAllServices();
        Screen.scan();
        orma = OrmaDatabase.builder(app).name("privacy_security").build();
    }

    /**
     * permissions is the expected number of groups. Waiting for both that count and a non-empty
     * name shows that the detail has finished loading.
     */
    private SNSAppDetailActivity open(int sns, SNSItem item, final int permissions) {
        Intent intent = new Intent(app, SNSAppDetailActivity.class)
                .putExtra("sns", sns).putExtra("itemId", item.getId()).putExtra("isChecked", item.isConfirmed());
        final SNSAppDetailActivity activity = Robolectric.buildActivity(SNSAppDetailActivity.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return binding(activity).listVIew.getExpandableListAdapter().getGroupCount() == permissions
                        && binding(activity).AppDetailName.getText().length() > 0;
            }
        });
        return activity;
    }

    private static ActivitySnsAppDetailBinding binding(SNSAppDetailActivity activity) {
        return Screen.binding(activity);
    }

    @Test
    public void facebookDetailListsItsPermissionsAndStoresTheCheckedState() {
        SNSItem quiz = orma.selectFromFacebookItem().titleEq("Photo Quiz").valueOrNull();
        // Photo Quiz lists 4 permission groups, from "公開プロフィール" first to "メールアドレス" last.
        final SNSAppDetailActivity activity = open(1, quiz, 4);
        assertEquals("Photo Quiz", binding(activity).AppDetailName.getText().toString());
        assertEquals(View.VISIBLE, binding(activity).AppDetailIcon.getVisibility());
        ExpandableListAdapter permissions = binding(activity).listVIew.getExpandableListAdapter();
        assertEquals("公開プロフィール", ((PermissionItem) permissions.getGroup(0)).getTitle());
        assertEquals("メールアドレス", ((PermissionItem) permissions.getGroup(3)).getTitle());
        // Expanding group 1 adds its child rows, among them "誕生日".
        binding(activity).listVIew.expandGroup(1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // List.toString joins all the texts into one string, so contains also matches a
                // word inside a longer row.
                return texts(binding(activity).listVIew).toString().contains("誕生日");
            }
        });

        ((ToggleButton) activity.findViewById(R.id.detail_btncheck)).performClick();
        // The check and uncheck toggles exclude each other: pressing check leaves uncheck off.
        assertFalse(((ToggleButton) activity.findViewById(R.id.detail_btnUncheck)).isChecked());
        final long id = quiz.getId();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The database write is polled for rather than read once. The row must still
                // exist, or valueOrNull gives null and the poll throws.
                return orma.selectFromFacebookItem().IdEq(id).valueOrNull().confirmed;
            }
        });
        activity.findViewById(R.id.detail_btnUncheck).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !orma.selectFromFacebookItem().IdEq(id).valueOrNull().confirmed;
            }
        });
    }

    @Test
    public void stopRevokesAtTheServiceAndFinishes() {
        // The Twitter item has one permission group, whose text includes "読み取りと書き込み".
        SNSItem scheduler = orma.selectFromTwitterItem().titleEq("Tweet Scheduler").valueOrNull();
        final SNSAppDetailActivity activity = open(2, scheduler, 1);
        assertEquals("Scheduler Inc.", binding(activity).AppDetailDevName.getText().toString());
        assertTrue(texts(binding(activity).listVIew).contains("読み取りと書き込み"));

        activity.findViewById(R.id.detail_btnStop).performClick();
        // Stop asks for confirmation. After OK the service revokes the app, the activity finishes
        // and the row is deleted.
        click(dialog().getWindow().getDecorView(), "OK");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertNull(orma.selectFromTwitterItem().titleEq("Tweet Scheduler").valueOrNull());
    }

    @Test
    public void instagramShowsTheFirstLetterAndAFailedRevokeStays() {
        SNSItem printer = orma.selectFromInstagramItem().titleEq("Photo Printer").valueOrNull();
        SNSAppDetailActivity activity = open(3, printer, 2);
        assertEquals("P", binding(activity).InstagramIcon.getText().toString());
        assertEquals(View.GONE, binding(activity).AppDetailIcon.getVisibility());

        // Clearing all cookies drops the logged-in session, so the revoke ends with
        // sns_account_logout_msg and the screen stays open.
        CookieManager.getInstance().removeAllCookies(null);
        activity.findViewById(R.id.detail_btnStop).performClick();
        click(dialog().getWindow().getDecorView(), "OK");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.getString(R.string.sns_account_logout_msg).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(activity.isFinishing());
    }

    @Test
    public void stopForAnAppNoLongerStoredSaysTheRevokeFailed() {
        // One item per service, indexed by sns minus one; the permissions array holds the matching
        // group counts.
        SNSItem[] items = {orma.selectFromFacebookItem().titleEq("Photo Quiz").valueOrNull(),
                orma.selectFromTwitterItem().titleEq("Tweet Scheduler").valueOrNull(),
                orma.selectFromInstagramItem().titleEq("Photo Printer").valueOrNull(),
                orma.selectFromDropboxItem().titleEq("Backup Tool").valueOrNull()};
        int[] permissions = {4, 1, 2, 1};
        for (int sns = 1; sns <= 4; sns++) {
            SNSAppDetailActivity activity = open(sns, items[sns - 1], permissions[sns - 1]);
            // the service's rows went while the screen was open
            if (sns == 1) {
                // All of that service's rows are deleted while its detail screen is open.
                orma.deleteFromFacebookItem().execute();
            } else if (sns == 2) {
                orma.deleteFromTwitterItem().execute();
            } else if (sns == 3) {
                orma.deleteFromInstagramItem().execute();
            } else {
                orma.deleteFromDropboxItem().execute();
            }
            // Counting toasts before the click makes the wait pass only on a new toast, not on one
            // left from the previous service.
            final int toasts = ShadowToast.shownToastCount();
            activity.findViewById(R.id.detail_btnStop).performClick();
            click(dialog().getWindow().getDecorView(), "OK");
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.shownToastCount() > toasts;
                }
            });
            // Each of the four services reports revoke_failed_msg and keeps the screen open.
            assertEquals(app.getString(R.string.revoke_failed_msg), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
    }
}
