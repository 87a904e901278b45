/*
 * Drives SNSListActivity under Robolectric against service rows that already exist when each test
 * starts. setUp opens a new event bus, starts SnsWebStandIn, calls Screen.logInToAllServices and
 * then runs a scan, so the list has rows to show. open builds the activity for one service number
 * and fills the shared activity and list fields, which the helpers read, so open must run before
 * them in each test. waitForRows and waitForSnackbar poll through Screen.waitUntil until the
 * screen settles, while the tests swipe rows left to check them or right to revoke them.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import static com.aldatix.privacysecurity.license.Screen.click;
import static com.aldatix.privacysecurity.license.Screen.dialog;
import static com.aldatix.privacysecurity.license.Screen.swipe;
import static com.aldatix.privacysecurity.license.Screen.texts;
import static com.aldatix.privacysecurity.license.Screen.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.Screen;
import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import snsweb.SnsWebStandIn;

@RunWith(RobolectricTestRunner.class)
public class SNSListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SNSListActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // The order matters: the scan has to run after the login step, because SNSScanTest shows
        // that a service without a session cookie loses its registration during a scan, and its
        // rows would then be missing here.
        Screen.newEventBus();
        SnsWebStandIn.start();
        Screen.logInToAllServices();
        Screen.scan();
    }

    /**
     * The "sns" extra picks the service; with 1 the toolbar reads "Facebook", and with 4 the
     * revoked row is looked up among the Dropbox items. setup() takes the activity through create,
     * start and resume, so its first load is already under way when waitForRows starts polling.
     */
    private void open(int sns, final String... rows) {
        Intent intent = new Intent(app, SNSListActivity.class).putExtra("sns", sns);
        activity = Robolectric.buildActivity(SNSListActivity.class, intent).setup().get();
        list = activity.binding.recycleView;
        waitForRows(rows);
    }

    private void waitForRows(final String... rows) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All three checks must hold at once: the list is visible, every expected title is
                // shown, and the adapter holds exactly as many items as titles were given. An
                // extra row therefore keeps the wait going: after a swipe, waitForRows("Travel
                // Diary") passes only once the count has dropped from 2 to 1.
                List<String> shown = texts(list);
                return list.getVisibility() == View.VISIBLE && shown.containsAll(Arrays.asList(rows))
                        && list.getAdapter().getItemCount() == rows.length;
            }
        });
    }

    private void waitForSnackbar(final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The snackbar's text is looked for among the texts under the snsList view, where
                // it appears in these tests.
                return texts(activity.binding.snsList).contains(text);
            }
        });
    }

    @Test
    public void listShowsTheServiceAndSwipeLeftChecksWithUndo() throws InterruptedException {
        open(1, "Photo Quiz", "Travel Diary");
        assertEquals("Facebook", activity.binding.toolbar.getTitle().toString());
        // The two rows from the scan start out unchecked, so the checked counter reads 0, the
        // unknown counter reads 2 and progress is at 100.
        assertEquals("0", activity.binding.ApplistCheckedNumber.getText().toString());
        assertEquals("2", activity.binding.AppListUnknownNumber.getText().toString());
        assertEquals(100, activity.viewModel.getProgress());

        // frames come at the display's pace, as on a device
        ShadowChoreographer.setPaused(true);
        swipe(list, 0, ItemTouchHelper.LEFT);
        // the checked row leaves the list; a tap on it before the list is laid out again does nothing
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() != 1; i++) {
            // The loop is capped at 500 passes of 20 ms, about ten seconds; each idle runs the
            // main-looper work that the swipe posted, until the adapter count falls to 1.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        list.getChildAt(0).performClick();
        // The tap on the stale child must start nothing; a detail screen opened here would mean
        // the removed row still responded.
        assertNull(shadowOf(activity).getNextStartedActivity());
        waitForRows("Travel Diary");
        waitForSnackbar("確認済みにしました");
        assertEquals("1", activity.binding.ApplistCheckedNumber.getText().toString());
        // The undo action on the snackbar puts the checked row back, so both titles and a count of
        // 2 must come back.
        click(activity.binding.snsList, "元に戻す");
        waitForRows("Photo Quiz", "Travel Diary");

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A tap on a live row opens SNSAppDetailActivity and passes on the same sns number that
        // the list was opened with.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SNSAppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("sns", -1));
    }

    @Test
    public void swipeRightRevokesAtTheServiceAfterConfirming() {
        open(4, "Backup Tool", "Notes Sync");
        swipe(list, 0, ItemTouchHelper.RIGHT);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Backup Tool"));
        click(dialog().getWindow().getDecorView(), "OK");
        waitForSnackbar("連携を解除しました");
        waitForRows("Notes Sync");
        // A second OrmaDatabase on the same "privacy_security" name reads what the activity wrote;
        // after the confirmed revoke there is no stored item left with that title.
        assertNull(OrmaDatabase.builder(app).name("privacy_security").build()
                .selectFromDropboxItem().titleEq("Backup Tool").valueOrNull());
    }

    @Test
    public void revokeWhileLoggedOutSaysSoAndInstagramRowsShowTheFirstLetter() {
        open(3, "Like Counter", "Photo Printer");
        TextView icon = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_item_icon);
        // Each row's icon view holds the title's first letter, here "L" for "Like Counter".
        assertEquals("L", icon.getText().toString());

        // Removing every cookie ends the session before the revoke, so the revoke fails with the
        // logout message and both rows stay.
        CookieManager.getInstance().removeAllCookies(null);
        swipe(list, 0, ItemTouchHelper.RIGHT);
        click(dialog().getWindow().getDecorView(), "OK");
        waitForSnackbar(app.getString(R.string.sns_account_logout_msg));
        waitForRows("Like Counter", "Photo Printer");
    }

    @Test
    public void anUnregisteredServiceListFinishes() {
        // The flag is cleared before the activity is built, so the activity calls finish during
        // setup and never shows a list.
        new PrivacySecurityInfo(app).setTwitterRegistered(false);
        Intent intent = new Intent(app, SNSListActivity.class).putExtra("sns", 2);
        assertTrue(Robolectric.buildActivity(SNSListActivity.class, intent).setup().get().isFinishing());
    }
}
