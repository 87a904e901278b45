/*
 * Exercises SNSRegisterSettingActivity, which shows each service's link state, together with the
 * SNSLoginActivity it starts for an unregistered row. A login round trip is run by hand: a row tap
 * gives an intent, the test builds the login activity from that intent, calls its WebViewClient
 * with page-start and page-finish events, and then hands the login's result code and data back
 * through receiveResult. Registration flags are read and set through the shared psInfo.
 * Robolectric creates a new application for each test, so preference flags set in one test start
 * out unset in the next.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import static com.aldatix.privacysecurity.license.Screen.click;
import static com.aldatix.privacysecurity.license.Screen.dialog;
import static com.aldatix.privacysecurity.license.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.data.entities.FacebookItem;
import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SNSRegisterSettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrivacySecurityInfo psInfo = new PrivacySecurityInfo(app);

    /**
     * setup() takes the screen through create, start and resume, so its rows show the current
     * registration flags before any tap.
     */
    private SNSRegisterSettingActivity start() {
        return Robolectric.buildActivity(SNSRegisterSettingActivity.class).setup().get();
    }

    /**
     * The id must belong to a TextView, or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the login screen the row asked for and lets its WebView reach the given URL. */
    private static SNSLoginActivity loginReaching(Intent login, String url) {
        SNSLoginActivity activity = Robolectric.buildActivity(SNSLoginActivity.class, login).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.login_view);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Robolectric's WebView loads no pages, so the client is called directly in the order of a
        // real load, start and then finish, with the given URL as both the start and the end of
        // the load.
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        return activity;
    }

    @Test
    public void loginCompletionRegistersTheServiceAndNextOpensTheDashboard() {
        SNSRegisterSettingActivity activity = start();
        // With nothing registered, each row shows the unregistered label and colour, and the
        // bottom button shows the skip label.
        assertEquals("未連携", text(activity, R.id.sns_register_facebook_text));
        assertEquals(ContextCompat.getColor(app, R.color.font_unregistered),
                ((TextView) activity.findViewById(R.id.sns_register_facebook_text)).getCurrentTextColor());
        assertEquals("スキップ", text(activity, R.id.sns_register_button));

        activity.findViewById(R.id.sns_register_facebook_button).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(SNSLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login activity is built from the captured intent, so it gets whatever extras the row
        // tap put on it.
        SNSLoginActivity loginActivity = Robolectric.buildActivity(SNSLoginActivity.class, login).setup().get();
        WebView webView = (WebView) loginActivity.findViewById(R.id.login_view);
        assertEquals("https://m.facebook.com/login/?ref=dbl&fl", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, "https://m.facebook.com/login/?ref=dbl&fl", null);
        assertEquals(View.VISIBLE, loginActivity.findViewById(R.id.login_progress).getVisibility());
        // Finishing on a URL other than the one the load started from is the success case: the
        // login activity finishes with RESULT_OK.
        client.onPageFinished(webView, "https://m.facebook.com/home.php?ref=dbl&_rdr");
        assertTrue(loginActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(loginActivity).getResultCode());

        // receiveResult delivers the login's result to the register screen the way the framework
        // would, which sets the flag, shows the toast and refreshes the row labels.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, shadowOf(loginActivity).getResultIntent());
        assertEquals("登録が完了しました。", ShadowToast.getTextOfLatestToast());
        assertTrue(psInfo.isFacebookRegistered());
        assertEquals("連携済み", text(activity, R.id.sns_register_facebook_text));
        assertEquals("未連携", text(activity, R.id.sns_register_twitter_text));
        // Once a service is registered, the bottom button changes from the skip label to the next
        // label.
        assertEquals("次へ", text(activity, R.id.sns_register_button));

        activity.findViewById(R.id.sns_register_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Going on from this screen clears the first-start flag.
        assertFalse(psInfo.getFirstStart());
    }

    @Test
    public void otherPagesFailTheRegistrationAndGoogleSignInIsRefused() {
        SNSRegisterSettingActivity activity = start();
        activity.findViewById(R.id.sns_register_twitter_button).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();

        SNSLoginActivity google = loginReaching(login, "https://accounts.google.com/signin");
        // A Google sign-in page is refused with a toast, and the login screen stays open instead
        // of finishing.
        assertEquals(app.getString(R.string.unavadable_service_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(google.isFinishing());

        // The same login intent is used again to build a second login activity that lands on a
        // different page.
        SNSLoginActivity other = loginReaching(login, "https://mobile.twitter.com/signup");
        Intent browser = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // That page sends out an ACTION_VIEW intent and finishes with result code -9999, which the
        // register screen reports as a failed registration, leaving the flag unset.
        assertEquals(-9999, shadowOf(other).getResultCode());
        shadowOf(activity).receiveResult(login, -9999, shadowOf(other).getResultIntent());
        assertEquals("登録に失敗しました。", ShadowToast.getTextOfLatestToast());
        assertFalse(psInfo.isTwitterRegistered());
        assertEquals("未連携", text(activity, R.id.sns_register_twitter_text));
    }

    @Test
    public void logoutUnregistersOnlyThatServiceAndKeepsTheOtherCookies() {
        // The setup marks both services as registered, gives each host a cookie and stores one
        // Facebook item, so the test can show that logging out removes only Facebook's share of
        // that state.
        psInfo.setFacebookRegistered(true);
        psInfo.setTwitterRegistered(true);
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie("https://m.facebook.com", "c_user=1");
        cookies.setCookie("https://mobile.twitter.com", "auth_token=2");
        OrmaDatabase orma = OrmaDatabase.builder(app).name("privacy_security").build();
        FacebookItem item = new FacebookItem();
        item.title = "Quiz";
        orma.prepareInsertIntoFacebookItem().executeAll(Collections.singletonList(item));

        SNSRegisterSettingActivity activity = start();
        activity.findViewById(R.id.sns_register_facebook_button).performClick();
        // A tap on a registered row starts no login and asks for confirmation of the logout
        // instead.
        assertNull("a registered row opens no login", shadowOf(activity).getNextStartedActivity());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(app.getString(R.string.sns_register_confirm_logout)));
        click(dialog().getWindow().getDecorView(), "OK");

        // Confirming removes the Facebook cookie, flag and stored items, while the Twitter cookie
        // and flag are left as they were.
        assertNull(cookies.getCookie("https://m.facebook.com"));
        assertEquals("auth_token=2", cookies.getCookie("https://mobile.twitter.com"));
        assertFalse(psInfo.isFacebookRegistered());
        assertTrue(psInfo.isTwitterRegistered());
        assertTrue(orma.selectFromFacebookItem().toList().isEmpty());
        assertEquals("未連携", text(activity, R.id.sns_register_facebook_text));
        assertEquals("連携済み", text(activity, R.id.sns_register_twitter_text));
    }

    @Test
    public void skipAsksFirstAndLaterVisitsHideTheButton() {
        SNSRegisterSettingActivity activity = start();
        // With nothing registered, the skip button asks for confirmation before it opens
        // MainActivity.
        activity.findViewById(R.id.sns_register_button).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(app.getString(R.string.sns_end)));
        click(dialog().getWindow().getDecorView(), "OK");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The screen is started again after the confirmed skip; this second start hides the bottom
        // button and shows the up arrow instead.
        SNSRegisterSettingActivity later = start();
        assertEquals(View.GONE, later.findViewById(R.id.sns_register_button).getVisibility());
        assertTrue((later.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void offlineRowTapAsksToCheckTheNetwork() {
        // Setting the active network to null makes the device look offline before the screen
        // starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SNSRegisterSettingActivity activity = start();
        activity.findViewById(R.id.sns_register_dropbox_button).performClick();
        // Offline, a row tap starts no login and only shows a dialog asking the user to check the
        // network.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(app.getString(R.string.notice_checknetwork)));
    }
}
