/*
 * Drives AppLaunchActivity under Robolectric through its start-up paths: terms acceptance on a
 * first start, the purchase and serial-number dialogs, a stored serial checked at start-up, and
 * offline starts with and without a purchase history. Each test seeds the PrivacySecurityInfo
 * preferences before calling launch(). It then polls the visible dialog with waitUntil and
 * dialogShows until the expected text appears, and presses buttons by their label. Outcomes are
 * read back from the same preferences object, from the intents the activity started, and from the
 * broadcasts and toasts Robolectric records.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrivacySecurityInfo psInfo = new PrivacySecurityInfo(app);

    /**
     * Builds the activity from the app's own launcher intent, so it starts as it would from the
     * home screen, and runs setup to create, start and resume it. Idling the main looper
     * afterwards runs work posted during start-up, such as showing the first dialog, before the
     * caller inspects the screen.
     */
    private ActivityController<AppLaunchActivity> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<AppLaunchActivity> controller = Robolectric.buildActivity(AppLaunchActivity.class, launcher).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static Callable<Boolean> dialogShows(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checking dialog() for null first keeps the poll returning false, rather than
                // throwing, while no dialog is showing yet.
                return dialog() != null && texts(dialog().getWindow().getDecorView()).contains(text);
            }
        };
    }

    private View dialogView() {
        return dialog().getWindow().getDecorView();
    }

    /**
     * Appends one character at a time instead of calling setText, so a text watcher on the field
     * reacts to every keystroke as it would to real typing.
     */
    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    private void setOffline() {
        // With no active network info, ConnectivityManager reports no connection, which leads the
        // launch to the no-network error.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void firstStartAgreesToTermsAndPurchaseEndsUnpaid() {
        AppLaunchActivity activity = launch().get();
        // With no stored agreement, the first screen started is TermsActivity.
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());

        TermsActivity termsActivity = Robolectric.buildActivity(TermsActivity.class, terms).setup().get();
        termsActivity.findViewById(R.id.terms_button_accept).performClick();
        assertTrue(termsActivity.isFinishing());
        // The terms screen runs in its own controller, so its result code is handed back to the
        // launch activity by hand.
        shadowOf(activity).receiveResult(terms, shadowOf(termsActivity).getResultCode(), null);

        waitUntil(dialogShows("シリアル番号を入力する"));
        assertTrue(psInfo.getUserAgreed());
        assertFalse(psInfo.getUUID().isEmpty());
        // After agreement, exactly one shortcut-install broadcast is expected, so repeating it
        // would fail the count.
        int shortcuts = 0;
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(broadcast.getAction())) {
                shortcuts++;
            }
        }
        assertEquals(1, shortcuts);

        // The purchase ends in a failure toast and falls back to the serial-number dialog, with no
        // purchase recorded and no further screen started.
        click(dialogView(), "購入する");
        waitUntil(dialogShows("月額プランを購入しますか？"));
        click(dialogView(), "購入する");
        waitUntil(dialogShows("シリアル番号を入力する"));
        assertEquals("購入を完了できませんでした。(3)", ShadowToast.getTextOfLatestToast());
        assertFalse(psInfo.existPurchaseHistory());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void serialNumberActivationFailsWhileTheLicenceServerIsUnreachable() {
        psInfo.setUserAgreed(true);
        AppLaunchActivity activity = launch().get();
        waitUntil(dialogShows("シリアル番号を入力する"));

        click(dialogView(), "シリアル番号を入力する");
        waitUntil(dialogShows("認証"));
        EditText serial = (EditText) dialogView().findViewById(R.id.serial_number_edittext);
        // These are 21 characters with no hyphens; the field inserts them itself, giving the
        // five-four-four-four-four form checked after the error.
        type(serial, "ABCDE1234567890123456");
        click(dialogView(), "認証");

        // Building the expected text with getString and the same -3 argument keeps the check tied
        // to the resource, not to its wording.
        waitUntil(dialogShows(app.getString(R.string.error_network, -3)));
        click(dialogView(), "OK");
        waitUntil(dialogShows("認証"));
        serial = (EditText) dialogView().findViewById(R.id.serial_number_edittext);
        // After the error is dismissed, the serial dialog comes back with the typed value still in
        // it, and no serial has been stored.
        assertEquals("ABCDE-1234-5678-9012-3456", serial.getText().toString());
        assertTrue(psInfo.getLicenseSerialNumber().isEmpty());

        click(dialogView(), "戻る");
        waitUntil(dialogShows("シリアル番号を入力する"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void serialNumberIsFormattedAndAuthIsEnabledOnlyForFiveCapitalsThenSixteenDigits() {
        psInfo.setUserAgreed(true);
        launch();
        waitUntil(dialogShows("シリアル番号を入力する"));
        click(dialogView(), "シリアル番号を入力する");
        waitUntil(dialogShows("認証"));
        EditText serial = (EditText) dialogView().findViewById(R.id.serial_number_edittext);
        Button auth = (Button) dialogView().findViewById(R.id.serial_number_auth);

        // Thirteen characters give "ABCDE-1234-5678-": a hyphen follows the five letters and each
        // completed group of four digits. Auth stays disabled until all 21 characters are in.
        type(serial, "ABCDE12345678");
        assertEquals("ABCDE-1234-5678-", serial.getText().toString());
        assertFalse(auth.isEnabled());
        type(serial, "90123456");
        assertEquals("ABCDE-1234-5678-9012-3456", serial.getText().toString());
        assertTrue(auth.isEnabled());

        // Clearing the field between cases isolates them: a lower-case letter in the first five,
        // or a letter among the last sixteen, keeps auth disabled.
        serial.setText("");
        type(serial, "ABCDe1234567890123456");
        assertFalse("lower-case head", auth.isEnabled());
        serial.setText("");
        type(serial, "ABCDE123456789012345X");
        assertFalse("letter in tail", auth.isEnabled());
    }

    @Test
    public void savedSerialIsCheckedAtTheUnreachableLicenceServerAndTheAppFinishes() {
        psInfo.setUserAgreed(true);
        // With a serial already stored, start-up checks it instead of offering the serial dialog.
        // The error dialog's OK then finishes the activity without starting another screen.
        psInfo.setLicenseSerialNumber("ABCDE-1234567890123456");
        AppLaunchActivity activity = launch().get();

        waitUntil(dialogShows("エラー"));
        assertTrue(texts(dialogView()).contains(app.getString(R.string.error_network, -3)));
        click(dialogView(), "OK");
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineStartGoesOnOnlyWithPurchaseHistory() {
        psInfo.setUserAgreed(true);
        // Offline with no purchase history, the launch shows the no-network error and finishes.
        setOffline();
        AppLaunchActivity activity = launch().get();
        waitUntil(dialogShows("エラー"));
        assertTrue(texts(dialogView()).contains(app.getString(R.string.error_no_network)));
        click(dialogView(), "OK");
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        psInfo.savePurchaseHistory(true);
        // Each launch builds a fresh activity, while psInfo keeps the flags set so far. With a
        // purchase history, the offline start goes to TutorialActivity, and once the tutorial flag
        // is set it goes to MainActivity.
        activity = launch().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());

        psInfo.setTutorialDisplayed(true);
        activity = launch().get();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
