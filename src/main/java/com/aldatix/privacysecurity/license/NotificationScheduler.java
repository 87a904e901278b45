/*
 * Works out when the next reminder should fire from the schedule type and time saved in
 * PrivacySecurityInfo. It then sets a one-shot exact AlarmManager alarm that starts
 * NotificationService. scheduleSync and scheduleCancel build equal PendingIntents (same service
 * intent, request code 0). So the alarm set here is the one scheduleCancel removes, and each new
 * schedule replaces the previous alarm.
 */
package com.aldatix.privacysecurity.license;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateFormat;

import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;
import com.aldatix.privacysecurity.license.util.CalendarUtil;
import com.aldatix.privacysecurity.license.util.LogUtil;

import java.util.Calendar;
import java.util.TimeZone;

public class NotificationScheduler {

    private final Context mContext;

    /**
     * Ids are compared with the stored schedule type id. NONE cancels the alarm. An id matching
     * none of the three still sets an alarm, at the current time with seconds zeroed.
     */
    public enum NotificationScheduleType {
        DAYLY(1),
        WEEKLY(2),
        NONE(3);

        int id;
        NotificationScheduleType(int _id) {
            id = _id;
        }
        public int getId() {
            return id;
        }
    }

    public NotificationScheduler(Context context) {
        mContext = context;
    }

    public void scheduleSync() {

        PrivacySecurityInfo info = new PrivacySecurityInfo(mContext);
        int scheduleTypeId = info.getNotificationScheduleTypeID();

        if (scheduleTypeId == NotificationScheduleType.NONE.getId()){
            scheduleCancel();
        } else {
            Calendar targetCal = Calendar.getInstance();
            // Fields set below are read in the Asia/Tokyo zone, so the saved hour and minute are
            // Tokyo wall-clock time whatever the device's default zone is.
            targetCal.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));

            // Only seconds are reset; milliseconds keep the current value.
            targetCal.set(Calendar.SECOND, 0);

            if(scheduleTypeId == NotificationScheduleType.DAYLY.getId()) {
                int hour = info.getDaylyTimerHourOfDay();
                int min = info.getDaylyTimerMinute();
                targetCal.set(Calendar.HOUR_OF_DAY, hour);
                targetCal.set(Calendar.MINUTE, min);
                // When CalendarUtil.passedTargetTime reports true for the saved hour and minute,
                // the target moves one day later, e.g. a 20:30 target becomes 20:30 the next day.
                if (CalendarUtil.passedTargetTime(hour, min)) {
                    targetCal.add(Calendar.DATE, 1);
                }
            }else if(scheduleTypeId == NotificationScheduleType.WEEKLY.getId()) {
                int hour = info.getWeeklyTimerHourOfDay();
                int min = info.getWeeklyTimerMinute();
                int dayOfWeek = info.getWeeklyTimerDayOfWeek();
                // Setting DAY_OF_WEEK keeps the calendar within its current week, so the date can
                // land before today.
                targetCal.set(Calendar.DAY_OF_WEEK, dayOfWeek);
                targetCal.set(Calendar.HOUR_OF_DAY, hour);
                targetCal.set(Calendar.MINUTE, min);

                // When passedTargetDayOfWeek reports true, the target moves a full week later.
                if (CalendarUtil.passedTargetDayOfWeek(hour, min, dayOfWeek)) {
                    targetCal.add(Calendar.DATE, 7);
                }
            }
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(mContext, NotificationService.class);

            // FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent for this service
            // intent, equal to the one scheduleCancel builds.
            PendingIntent pi = PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // From API 23, setExactAndAllowWhileIdle lets the alarm fire during Doze; older
            // versions use setExact. RTC does not wake a sleeping device; the alarm is delivered
            // on the next wake. The formatted target time is logged first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogUtil.LOGD("@@@", "発火予定時刻：" + DateFormat.format("yyyy/MM/dd, E, kk:mm:ss", targetCal));
                am.setExactAndAllowWhileIdle(AlarmManager.RTC, targetCal.getTimeInMillis(), pi);
            } else {
                LogUtil.LOGD("@@@", "発火予定時刻：" + DateFormat.format("yyyy/MM/dd, E, kk:mm:ss", targetCal));
                am.setExact(AlarmManager.RTC, targetCal.getTimeInMillis(), pi);
            }
        }
    }

    /**
     * Rebuilds an equal PendingIntent, because AlarmManager.cancel removes alarms whose intent
     * matches it.
     */
    public void scheduleCancel(){
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(mContext, NotificationService.class);
        PendingIntent pi = PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pi);

    }
}
