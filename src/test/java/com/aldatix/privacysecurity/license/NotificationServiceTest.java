package com.aldatix.privacysecurity.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.aldatix.privacysecurity.license.data.entities.AndroidItem;
import com.aldatix.privacysecurity.license.data.entities.FacebookItem;
import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;
import com.aldatix.privacysecurity.license.presenter.activities.AppLaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The alarm set after a boot starts the service it holds, as the system would. */
    private Notification bootThenAlarm() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        Robolectric.buildIntentService(NotificationService.class, service).handleIntent();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void reminderCountsUnconfirmedItemsAndOpensTheApp() {
        OrmaDatabase orma = OrmaDatabase.builder(app).name("privacy_security").build();
        AndroidItem app1 = new AndroidItem();
        app1.packagaName = "com.example.a";
        app1.title = "A";
        FacebookItem fb = new FacebookItem();
        fb.title = "Quiz";
        FacebookItem checked = new FacebookItem();
        checked.title = "Game";
        checked.confirmed = true;
        orma.prepareInsertIntoAndroidItem().executeAll(Collections.singletonList(app1));
        orma.prepareInsertIntoFacebookItem().executeAll(Arrays.asList(fb, checked));

        Notification notification = bootThenAlarm();
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals("未確認のアプリが2件あります", shadowOf(notification).getContentText());
        assertEquals("アプリを開いて確認しましょう", notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        PendingIntent open = notification.contentIntent;
        assertEquals(AppLaunchActivity.class.getName(), shadowOf(open).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void reminderSaysNothingIsLeftToCheck() {
        Notification notification = bootThenAlarm();
        assertEquals("未確認のアプリはありません", shadowOf(notification).getContentText());
        assertNull(notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT));
    }
}
