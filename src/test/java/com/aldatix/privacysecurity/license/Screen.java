package com.aldatix.privacysecurity.license;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.webkit.CookieManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;
import com.aldatix.privacysecurity.license.presenter.activities.ScanActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import snsweb.SnsWebStandIn;

/**
 * The host's part in tests: runs the main looper while background work finishes, brings started
 * activities to the front and reads what a screen or dialog shows.
 */
public final class Screen {

    private Screen() {
    }

    /**
     * Gives the test a new default EventBus: the app's subscribers stay registered after a test,
     * and the bus is a static that outlives Robolectric's reset between tests.
     */
    public static void newEventBus() {
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper, and its clock for the binding frames, until the condition holds
     * (background tasks post their results to it).
     */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not reached");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs a scan through ScanActivity, as the dashboard's scan item starts it, until it finishes. */
    public static ScanActivity scan() {
        final ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        return activity;
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The host's part of a WebView login: the service's session cookie, as its login page sets it. */
    public static void logInTo(String domain, String cookie) {
        CookieManager.getInstance().setCookie(domain, cookie);
    }

    /** Registers all four services and logs in to each at the SNS web stand-in. */
    public static void logInToAllServices() {
        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(RuntimeEnvironment.getApplication());
        psInfo.setFacebookRegistered(true);
        psInfo.setTwitterRegistered(true);
        psInfo.setInstagramRegistered(true);
        psInfo.setDropboxRegistered(true);
        logInTo("https://m.facebook.com", SnsWebStandIn.FACEBOOK_SESSION + "=100");
        logInTo("https://mobile.twitter.com", SnsWebStandIn.TWITTER_SESSION + "=200");
        logInTo("https://www.instagram.com", SnsWebStandIn.INSTAGRAM_SESSION + "=300");
        logInTo("https://www.instagram.com", "csrftoken=csrf300");
        logInTo("https://www.dropbox.com", SnsWebStandIn.DROPBOX_SESSION + "=400");
    }

    /** Installs a user (or system) app that requests the given permissions. */
    public static void installApp(String packageName, CharSequence label, int flags, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.2";
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label.toString();
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Swipes the list row at the position in the direction (ItemTouchHelper.LEFT or RIGHT). */
    public static void swipe(RecyclerView list, int position, int direction) {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                try {
                    Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                    callback.setAccessible(true);
                    ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i)))
                            .onSwiped(list.findViewHolderForAdapterPosition(position), direction);
                    ShadowLooper.idleMainLooper();
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        fail("the list has no swipe handler");
    }

    /** The data binding of the activity's content view. */
    public static <T extends ViewDataBinding> T binding(Activity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The dialog now on screen, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of the visible text views (buttons included) below the given view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Clicks the visible view below the given one that shows exactly this text. */
    public static void click(View view, String text) {
        View target = find(view, text);
        if (target == null) {
            fail("no view shows " + text + " in " + texts(view));
        }
        target.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
