/*
 * Checks the MainActivity dashboard against rows inserted straight into the database: three
 * Android items, two of them confirmed, and three Facebook items, one of them confirmed. setUp
 * also sets the scan and Facebook-registration flags, builds the activity and waits until the
 * total count reads 6, so every test starts from loaded figures. The tests cover counts, bar and
 * pie values, the service cards, card and drawer navigation, drawer badges, event-bus
 * unregistration on destroy, and the scan flow with its delete alert and "今後表示しない" preference.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import static com.aldatix.privacysecurity.license.Screen.click;
import static com.aldatix.privacysecurity.license.Screen.dialog;
import static com.aldatix.privacysecurity.license.Screen.texts;
import static com.aldatix.privacysecurity.license.Screen.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.Screen;
import com.aldatix.privacysecurity.license.data.entities.AndroidItem;
import com.aldatix.privacysecurity.license.data.entities.FacebookItem;
import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;
import com.aldatix.privacysecurity.license.databinding.ActivityMainBinding;
import com.aldatix.privacysecurity.license.databinding.ContentMainBinding;
import com.aldatix.privacysecurity.license.databinding.ViewCustomcardBinding;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrivacySecurityInfo psInfo = new PrivacySecurityInfo(app);
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ContentMainBinding content;

    @Before
    public void setUp() {
        Screen.newEventBus();
        // The rows are written before the activity is created, so it reads them on its first load.
        OrmaDatabase orma = OrmaDatabase.builder(app).name("privacy_security").build();
        orma.prepareInsertIntoAndroidItem().executeAll(Arrays.asList(
                androidItem("a", true), androidItem("b", true), androidItem("c", false)));
        orma.prepareInsertIntoFacebookItem().executeAll(Arrays.asList(
                facebookItem("Quiz", true), facebookItem("Game", false), facebookItem("Shop", false)));
        // Android and Facebook are marked as scanned and Facebook as registered. Twitter is left
        // unregistered, which the card and drawer checks rely on.
        psInfo.setAndroidScanExecuteFlg(true);
        psInfo.setFacebookRegistered(true);
        psInfo.setFacebookScanExecuteFlg(true);

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        content = ((ActivityMainBinding) Screen.binding(activity)).mainActivityAppBar.contentMainLayout;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 6 is 3 Android plus 3 Facebook items; contentEquals compares the displayed
                // CharSequence without converting it to a String.
                return "6".contentEquals(content.MainTotalCount.getText());
            }
        });
    }

    private static AndroidItem androidItem(String name, boolean confirmed) {
        // Only the package name, title and confirmed flag are set; every other field keeps the
        // entity's default.
        AndroidItem item = new AndroidItem();
        item.packagaName = "com.example." + name;
        item.title = name;
        item.confirmed = confirmed;
        return item;
    }

    private static FacebookItem facebookItem(String title, boolean confirmed) {
        FacebookItem item = new FacebookItem();
        item.title = title;
        item.confirmed = confirmed;
        return item;
    }

    private static ViewCustomcardBinding card(View cardView) {
        // Each card view holds its bound layout as its first child; getBinding returns null if
        // that child has no binding.
        return DataBindingUtil.getBinding(((ViewGroup) cardView).getChildAt(0));
    }

    @Test
    public void totalsChartAndCardsShowTheStoredItems() {
        // Checked 3 is 2 Android plus 1 Facebook, and unknown 3 is 1 plus 2. The bar shows Android
        // only: 2 checked, 1 unknown, and progress 33 for 1 of 3 unknown, truncated. The pie's 50
        // is 3 of 6 checked.
        assertEquals("3", content.MainCheckedNumber.getText().toString());
        assertEquals("3", content.MainUnknownNumber.getText().toString());
        assertEquals("2", content.MainChcekedBar.getText().toString());
        assertEquals("1", content.MainUnknownBar.getText().toString());
        assertEquals(33, content.MainBarGraph.getProgress());
        assertEquals(View.INVISIBLE, content.notScannedText.getVisibility());
        assertEquals(50, content.MainPiechartChecked.getTotalProgress());

        // The registered Facebook card is placed first in the container.
        assertSame("registered cards come first", content.facebookCard, content.cardContainer.getChildAt(0));
        ViewCustomcardBinding facebook = card(content.facebookCard);
        assertEquals("Facebook", facebook.MainTextCategory.getText().toString());
        assertEquals("連携済み", facebook.MainTextAccount.getText().toString());
        // The Facebook card shows 1 checked and 2 unknown, and its bar reads 66 for 2 of 3
        // unknown.
        assertTrue(texts(facebook.cardView).containsAll(Arrays.asList("1", "2")));
        assertEquals(66, facebook.MainBarGraph2.getProgress());
        assertEquals(1f, facebook.cardView.getAlpha(), 0f);
        ViewCustomcardBinding twitter = card(content.twitterCard);
        // The unregistered Twitter card is drawn at half opacity, with its bar hidden.
        assertEquals(0.5f, twitter.cardView.getAlpha(), 0f);
        assertEquals(View.INVISIBLE, twitter.MainBarGraph2.getVisibility());
    }

    @Test
    public void aDestroyedDashboardLeavesNothingOnTheBus() {
        // Runs the full teardown lifecycle; afterwards the view model must no longer be registered
        // on the default EventBus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity.viewModel));
    }

    @Test
    public void cardTapsOpenTheListsOfRegisteredServicesOnly() {
        content.MaincardView1.performClick();
        // Each getNextStartedActivity call consumes one intent, so the null after the Twitter tap
        // shows that the tap started nothing.
        assertEquals(AppListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        content.facebookCard.performClick();
        Intent sns = shadowOf(activity).getNextStartedActivity();
        assertEquals(SNSListActivity.class.getName(), sns.getComponent().getClassName());
        // Facebook is passed to SNSListActivity as sns 1.
        assertEquals(1, sns.getIntExtra("sns", -1));
        content.twitterCard.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void drawerBadgesShowUnknownCountsAndGreyOutUnregisteredServices() {
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        MenuItem apps = nav.getMenu().findItem(R.id.menu_app_list);
        TextView appsBadge = (TextView) apps.getActionView().findViewById(R.id.badgetext);
        // The app-list badge shows the 1 unknown Android item, and the Facebook badge shows its 2
        // unknown items.
        assertEquals("1", appsBadge.getText().toString());
        assertEquals(View.VISIBLE, appsBadge.getVisibility());
        TextView facebookBadge = (TextView) nav.getMenu().findItem(R.id.menu_snslist_facebook)
                .getActionView().findViewById(R.id.badgetext);
        assertEquals("2", facebookBadge.getText().toString());
        MenuItem twitter = nav.getMenu().findItem(R.id.menu_snslist_twitter);
        assertFalse(twitter.isEnabled());
        // The unregistered Twitter entry is disabled, and Home is the checked drawer item.
        assertTrue(nav.getMenu().findItem(R.id.menu_home).isChecked());

        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.menu_notice_top));
        assertEquals(NotificationTopSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanSavesTheDateAndTheDeleteAlertStaysAwayOnceDeclined() {
        // A bare RoboMenuItem that carries only the scan id drives the options handler without
        // inflating a menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_scan));
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());

        // An OK result from the scan screen sets the last-scan date text and shows the delete
        // alert.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, null);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog() != null;
            }
        });
        assertTrue(content.scanDate.getText().toString().startsWith("最終スキャン日："));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(app.getString(R.string.delete_alert_title)));
        // Choosing "今後表示しない" stores pref_never_display in the default shared preferences. A second
        // OK result then shows no dialog.
        click(dialog().getWindow().getDecorView(), "今後表示しない");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_never_display", false));

        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, null);
        // Idling runs any posted work, so a dialog would be visible by now if one were shown.
        ShadowLooper.idleMainLooper();
        assertNull(dialog());
    }
}
