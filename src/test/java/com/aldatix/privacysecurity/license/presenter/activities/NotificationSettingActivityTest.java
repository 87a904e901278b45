/*
 * Tests the three notification-setting screens: the type choice in NotificationTopSettingActivity
 * and the time choices in NotificationDaylyTimeActivity and NotificationWeeklyTimeActivity. Each
 * test changes a setting through a view click, the spinner or onTimeSet. It then reads the setting
 * back from PrivacySecurityInfo and from the next alarm in Robolectric's AlarmManager, whose
 * trigger time nextAlarm turns into a Tokyo calendar. The default time zone is set to Asia/Tokyo
 * before each test and restored after it, so the hours read from alarms match the hours chosen.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.aldatix.privacysecurity.license.NotificationScheduler;
import com.aldatix.privacysecurity.license.NotificationService;
import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.TimeZone;

// a Japanese device, as the app's users have
@Config(qualifiers = "ja")
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrivacySecurityInfo psInfo = new PrivacySecurityInfo(app);
    /**
     * Captured when the test instance is built, before setUp changes the default, so tearDown can
     * put the host zone back.
     */
    private final TimeZone hostTimeZone = TimeZone.getDefault();
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        // the device's time zone, as on the phones the app is made for
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        // The shadow records every alarm the screens set or cancel.
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(hostTimeZone);
    }

    /** The next alarm's time in Tokyo; it starts NotificationService. */
    private Calendar nextAlarm() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Checks that the alarm's PendingIntent targets NotificationService before its time is
        // read.
        assertEquals(NotificationService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Reading the trigger in the same zone as the default makes an 18:00 alarm give
        // HOUR_OF_DAY 18, whatever the host zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
        calendar.setTimeInMillis(alarm.getTriggerAtMs());
        // The alarm must lie in the future, so a time already past today has to be moved to a
        // later day.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        return calendar;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void typeChoiceIsStoredAndReschedules() {
        NotificationTopSettingActivity activity = Robolectric.buildActivity(NotificationTopSettingActivity.class).setup().get();
        // With nothing stored, weekly is selected and the defaults are 18:00 and Sunday.
        assertTrue(((RadioButton) activity.findViewById(R.id.rbuttonweeklyR)).isChecked());
        assertEquals("18:00に通知", text(activity, R.id.displayTextForDaylyTime));
        assertEquals("日曜日18:00に通知", text(activity, R.id.displayTextForWeeklyTime));

        activity.findViewById(R.id.rbuttondaylyR).performClick();
        // One radio click both stores the type id and reschedules the alarm.
        assertEquals(NotificationScheduler.NotificationScheduleType.DAYLY.getId(), psInfo.getNotificationScheduleTypeID());
        assertTrue(!((RadioButton) activity.findViewById(R.id.rbuttonweeklyR)).isChecked());
        Calendar daily = nextAlarm();
        assertEquals(18, daily.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, daily.get(Calendar.MINUTE));

        activity.findViewById(R.id.rbuttonweeklyR).performClick();
        Calendar weekly = nextAlarm();
        assertEquals(Calendar.SUNDAY, weekly.get(Calendar.DAY_OF_WEEK));
        assertEquals(18, weekly.get(Calendar.HOUR_OF_DAY));

        activity.findViewById(R.id.rbuttonnoneR).performClick();
        assertEquals(NotificationScheduler.NotificationScheduleType.NONE.getId(), psInfo.getNotificationScheduleTypeID());
        // Choosing none cancels the alarm, so none remains scheduled.
        assertNull(alarms.peekNextScheduledAlarm());

        activity.findViewById(R.id.sendButtonDay).performClick();
        assertEquals(NotificationDaylyTimeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.sendButtonWeek).performClick();
        assertEquals(NotificationWeeklyTimeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dailyTimeIsPickedStoredAndScheduled() {
        psInfo.setNotificationScheduleType(NotificationScheduler.NotificationScheduleType.DAYLY);
        NotificationDaylyTimeActivity activity = Robolectric.buildActivity(NotificationDaylyTimeActivity.class).setup().get();
        assertEquals("18:00", text(activity, R.id.displayTextForTime));
        activity.findViewById(R.id.displayTextForTime).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Calling onTimeSet directly with a null picker acts as the user confirming 7:30 in the
        // dialog just shown. The display pads the hour to "07:30".
        activity.onTimeSet(null, 7, 30);
        assertEquals(7, psInfo.getDaylyTimerHourOfDay());
        assertEquals(30, psInfo.getDaylyTimerMinute());
        assertEquals("07:30", text(activity, R.id.displayTextForTime));
        Calendar alarm = nextAlarm();
        assertEquals(7, alarm.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, alarm.get(Calendar.MINUTE));
    }

    @Test
    public void weekdayAndTimeAreStoredAndScheduled() {
        NotificationWeeklyTimeActivity activity = Robolectric.buildActivity(NotificationWeeklyTimeActivity.class).setup().get();
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        // The spinner lists the seven weekdays from Sunday at position 0, so position 2 gives
        // Calendar.TUESDAY, which is 3, that is, position plus one.
        assertEquals(7, spinner.getCount());
        assertEquals("日曜日", spinner.getItemAtPosition(0));
        assertEquals(0, spinner.getSelectedItemPosition());

        spinner.setSelection(2);
        // The selection listener runs from a posted message, so the looper is idled before the
        // stored weekday is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Calendar.TUESDAY, psInfo.getWeeklyTimerDayOfWeek());
        // The time is set after the weekday, and the alarm combines both into Tuesday 21:15.
        activity.onTimeSet(null, 21, 15);
        assertEquals("21:15", text(activity, R.id.displayTextForTime));
        Calendar alarm = nextAlarm();
        assertEquals(Calendar.TUESDAY, alarm.get(Calendar.DAY_OF_WEEK));
        assertEquals(21, alarm.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, alarm.get(Calendar.MINUTE));
    }
}
