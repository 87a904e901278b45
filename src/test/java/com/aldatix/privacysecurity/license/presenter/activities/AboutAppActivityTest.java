/*
 * Drives the About screen: its version text, the buttons that open the tutorial, terms, licences
 * and web pages, and the home button that closes it. Screens are started with Robolectric and
 * followed through the intents they record. Web pages are checked through their intent extras and
 * through the WebView's recorded URL, title, progress view and client.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.Screen;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrivacySecurityInfo psInfo = new PrivacySecurityInfo(app);

    /**
     * setup runs create, start and resume, so the views are ready to click.
     */
    private AboutAppActivity start() {
        return Robolectric.buildActivity(AboutAppActivity.class).setup().get();
    }

    /**
     * Clicks the button and returns the class name of the activity it asked to start; if nothing
     * was started, getNextStartedActivity gives null and the call throws.
     */
    private static String next(AboutAppActivity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheVersionAndOpensTutorialTermsAndLicences() {
        // Both flags are stored before the activity starts. No serial number is set in this test,
        // and the third button is expected to be hidden.
        psInfo.setTutorialDisplayed(true);
        psInfo.setFirstStart(false);
        AboutAppActivity activity = start();
        assertEquals("プライバシーセキュリティ ver.1.0.0",
                ((TextView) activity.findViewById(R.id.about_app_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.about_button3).getVisibility());

        assertEquals(TutorialActivity.class.getName(), next(activity, R.id.tutorial_button));
        activity.findViewById(R.id.terms_button).performClick();
        // startNext builds the activity from the recorded intent; terms opened from here show no
        // footer button.
        TermsActivity terms = Screen.startNext(activity);
        assertEquals(View.GONE, terms.findViewById(R.id.terms_button_footer).getVisibility());
        activity.findViewById(R.id.about_license_button).performClick();
        AboutLicenseActivity licences = Screen.startNext(activity);
        assertTrue(Screen.texts(licences.getWindow().getDecorView()).toString().contains("jsoup"));
        // The home item closes each screen, the licences first and then About.
        licences.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(licences.isFinishing());

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPagesOpenWithTheirTitleAndTheUnsubscribeLinkCarriesTheSerialHead() {
        // The unsubscribe URL must end with the part of the serial before the hyphen, ABCDE.
        psInfo.setLicenseSerialNumber("ABCDE-1234567890123456");
        AboutAppActivity activity = start();
        activity.findViewById(R.id.about_button3).performClick();
        Intent unsubscribe = shadowOf(activity).getNextStartedActivity();
        assertTrue(unsubscribe.getStringExtra("web_view_string").endsWith("&ser=ABCDE"));

        // The page is built from the same intent, so it must load exactly that URL and show its
        // title.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, unsubscribe).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.terms_webview);
        assertEquals(unsubscribe.getStringExtra("web_view_string"), shadowOf(webView).getLastLoadedUrl());
        assertEquals("退会", page.getSupportActionBar().getTitle().toString());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The progress view is shown while a page loads and hidden once it finishes.
        client.onPageStarted(webView, "http://www.vendor.example/", null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.progress).getVisibility());
        client.onPageFinished(webView, "http://www.vendor.example/");
        assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());
        // The cast picks the WebResourceRequest overload, since a bare null would match both
        // overloads; false means the WebView loads the link itself.
        assertFalse("a link loads in the app's view", client.shouldOverrideUrlLoading(webView, (android.webkit.WebResourceRequest) null));

        activity.findViewById(R.id.support_service_button).performClick();
        Intent support = shadowOf(activity).getNextStartedActivity();
        assertEquals("サポート", support.getStringExtra("web_view_title_string"));
        activity.findViewById(R.id.help_button).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals("お問い合わせ", help.getStringExtra("web_view_title_string"));
        // The help URL carries the same version, 1.0.0, shown in the About text.
        assertTrue(help.getStringExtra("web_view_string").endsWith("&ver=1.0.0"));
        // Opening the web pages leaves About running.
        assertFalse(activity.isFinishing());
    }
}
