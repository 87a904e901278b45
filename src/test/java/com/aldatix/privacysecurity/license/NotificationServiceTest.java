/*
 * Follows the reminder path from device boot to the posted notification under Robolectric. A boot
 * broadcast makes the app set an alarm. The test fires that alarm by starting the service it
 * carries, then reads notification id 1. The tests cover the count of unconfirmed items and the
 * screen the notification opens, the next daily alarm, and the case with nothing to check. Each
 * test seeds its own rows or preferences before the boot.
 */
package com.aldatix.privacysecurity.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;
import com.aldatix.privacysecurity.license.presenter.activities.AppLaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /** The alarm set after a boot fires and starts the service it holds, as the system would. */
    private Notification bootThenAlarm() {
        // Idling the main looper lets the boot receiver run and set its alarm before the alarm is
        // peeked.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        // Cancelling the fired alarm leaves only alarms set afterwards, so a later
        // peekNextScheduledAlarm sees the one the service schedules.
        alarmManager.cancel(alarm.operation);
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        // handleIntent runs the service's work on the test thread, so the notification is posted
        // by the time this returns.
        Robolectric.buildIntentService(NotificationService.class, service).handleIntent();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void reminderCountsUnconfirmedItemsAndOpensTheApp() {
        // Opens the database under the name the service reads, so it counts these rows.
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
        // One unconfirmed app plus one unconfirmed Facebook item gives the count 2 expected below;
        // the confirmed item is not counted.
        orma.prepareInsertIntoFacebookItem().executeAll(Arrays.asList(fb, checked));

        Notification notification = bootThenAlarm();
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals("未確認のアプリが2件あります", shadowOf(notification).getContentText());
        assertEquals("アプリを開いて確認しましょう", notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        PendingIntent open = notification.contentIntent;
        assertEquals(AppLaunchActivity.class.getName(), shadowOf(open).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aDailyReminderFiredAtItsMinuteSetsTheNextForTomorrow() {
        TimeZone host = TimeZone.getDefault();
        // the device's time zone, as on the phones the app is made for
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            Calendar now = Calendar.getInstance();
            PrivacySecurityInfo info = new PrivacySecurityInfo(app);
            info.setNotificationScheduleType(NotificationScheduler.NotificationScheduleType.DAYLY);
            // The daily time is the current hour and minute, so by the time the alarm fires that
            // minute has already begun and the next one must fall tomorrow.
            info.setDaylyTimerHourOfDay(now.get(Calendar.HOUR_OF_DAY));
            info.setDaylyTimerMinute(now.get(Calendar.MINUTE));

            bootThenAlarm();
            ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarmManager).peekNextScheduledAlarm();
            assertEquals(NotificationService.class.getName(),
                    shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
            long untilNext = next.getTriggerAtMs() - now.getTimeInMillis();
            // Example: at 10:15:30 with a 10:15 daily time, the next alarm is tomorrow at
            // 10:15:00, which is 23 h 59 min 30 s ahead. The upper bound allows a full day when
            // the seconds are zero, and the lower bound leaves slack.
            assertTrue(untilNext > 23 * 3600 * 1000L && untilNext <= 24 * 3600 * 1000L);
        } finally {
            // Restores the host zone so later tests do not run in Tokyo time.
            TimeZone.setDefault(host);
        }
    }

    @Test
    public void reminderSaysNothingIsLeftToCheck() {
        // With nothing inserted no item is unconfirmed, so the text says none are left and no sub
        // text is set.
        Notification notification = bootThenAlarm();
        assertEquals("未確認のアプリはありません", shadowOf(notification).getContentText());
        assertNull(notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT));
    }
}
