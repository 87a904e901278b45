/*
 * Typed accessors for the app's settings in the preference file preference_key_privacysecurity. It
 * holds onboarding flags, daily and weekly notification times, the notification schedule type,
 * per-service registration and scan-executed flags, and the UUID, license serial number and
 * purchase-history flag. Each getter reads one key through BasePreference with a fixed default,
 * and its setter writes the same key constant. The key strings are what is stored on disk, so
 * renaming one leaves values saved earlier unreachable.
 */
package com.aldatix.privacysecurity.license.preference;

import android.content.Context;

import com.aldatix.privacysecurity.license.NotificationScheduler;

import java.util.Calendar;

public class PrivacySecurityInfo extends BasePreference {

    public PrivacySecurityInfo(Context context) {
        super(context, "preference_key_privacysecurity");
    }

    private static final String FIRST_START_KEY = "firstStart";

    /**
     * Defaults to true, so a fresh install reports a first start until setFirstStart(false) is
     * written.
     */
    public boolean getFirstStart() {
        return getBoolean(FIRST_START_KEY, true);
    }

    public void setFirstStart(boolean firstStart) {
        putBoolean(FIRST_START_KEY, firstStart);
    }

    public static final String USER_AGREED_KEY = "user_agreed";

    public boolean getUserAgreed() {
        return getBoolean(USER_AGREED_KEY, false);
    }

    public void setUserAgreed(boolean isAgreed) {
        putBoolean(USER_AGREED_KEY, isAgreed);
    }

    public static final String SHORTCUT_CREATED_KEY = "shortcut_created";

    public boolean isShortcutCreated() {
        return getBoolean(SHORTCUT_CREATED_KEY, false);
    }

    public void setShortcutCreated(boolean isCreated) {
        putBoolean(SHORTCUT_CREATED_KEY, isCreated);
    }

    public static final String TUTORIAL_DISPLAYED_KEY = "tutorial_displayed";

    public boolean getTutorialDisplayed() {
        return getBoolean(TUTORIAL_DISPLAYED_KEY, false);
    }

    public void setTutorialDisplayed(boolean isDisplayed) {
        putBoolean(TUTORIAL_DISPLAYED_KEY, isDisplayed);
    }

    /**
     * The hour is stored as a plain int with no range check. With the default of 18 and the minute
     * default of 0, an unset daily timer reads as 18:00.
     */
    public static final String DAYLY_TIMER_HOUR_OF_DAY_KEY = "dayly_timer_hour_of_day";

    public int getDaylyTimerHourOfDay() {
        return getInt(DAYLY_TIMER_HOUR_OF_DAY_KEY, 18);
    }

    public void setDaylyTimerHourOfDay(int hourOfDay) {
        putInt(DAYLY_TIMER_HOUR_OF_DAY_KEY, hourOfDay);
    }

    public static final String DAYLY_TIMER_MINUTE_KEY = "dayly_timer_minute";

    public int getDaylyTimerMinute() {
        return getInt(DAYLY_TIMER_MINUTE_KEY, 0);
    }

    public void setDaylyTimerMinute(int minute) {
        putInt(DAYLY_TIMER_MINUTE_KEY, minute);
    }

    public static final String WEEKLY_TIMER_DAY_OF_WEEK_KEY = "weekly_timer_day_of_week";

    /**
     * Defaults to Calendar.SUNDAY, so an unset weekly timer with the hour and minute defaults
     * reads as Sunday 18:00. The setter stores any int, not only Calendar day constants.
     */
    public int getWeeklyTimerDayOfWeek() {
        return getInt(WEEKLY_TIMER_DAY_OF_WEEK_KEY, Calendar.SUNDAY);
    }

    public void setWeeklyTimerDayOfWeek(int dayOfWeek) {
        putInt(WEEKLY_TIMER_DAY_OF_WEEK_KEY, dayOfWeek);
    }

    public static final String WEEKLY_TIMER_HOUR_OF_DAY_KEY = "weekly_timer_hour_of_day";

    public int getWeeklyTimerHourOfDay() {
        return getInt(WEEKLY_TIMER_HOUR_OF_DAY_KEY, 18);
    }

    public void setWeeklyTimerHourOfDay(int hourOfDay) {
        putInt(WEEKLY_TIMER_HOUR_OF_DAY_KEY, hourOfDay);
    }

    public static final String WEEKLY_TIMER_MINUTE_KEY = "weekly_timer_minute";

    public int getWeeklyTimerMinute() {
        return getInt(WEEKLY_TIMER_MINUTE_KEY, 0);
    }

    public void setWeeklyTimerMinute(int minute) {
        putInt(WEEKLY_TIMER_MINUTE_KEY, minute);
    }

    public static final String NOTIFICATION_SCHEDULE_TYPE_KEY = "notification_schedule_type";

    /**
     * The type is stored as its integer id rather than the enum, so callers get an int back and
     * must map it to a NotificationScheduleType themselves. The default is the WEEKLY id.
     */
    public int getNotificationScheduleTypeID() {
        return getInt(NOTIFICATION_SCHEDULE_TYPE_KEY, NotificationScheduler.NotificationScheduleType.WEEKLY.getId());
    }

    public void setNotificationScheduleType(NotificationScheduler.NotificationScheduleType type) {
        // A null type throws NullPointerException, because getId() is called on it.
        putInt(NOTIFICATION_SCHEDULE_TYPE_KEY, type.getId());
    }

    public static final String FACEBOOK_REGISTRATION_STATUS_KEY = "facebook_registration_status";

    /**
     * Registration flags for every service default to false, meaning not registered until a setter
     * stores true.
     */
    public boolean isFacebookRegistered() {
        return getBoolean(FACEBOOK_REGISTRATION_STATUS_KEY, false);
    }

    public void setFacebookRegistered(boolean isRegistered) {
        putBoolean(FACEBOOK_REGISTRATION_STATUS_KEY, isRegistered);
    }

    public static final String TWITTER_REGISTRATION_STATUS_KEY = "twitter_registration_status";

    public boolean isTwitterRegistered() {
        return getBoolean(TWITTER_REGISTRATION_STATUS_KEY, false);
    }

    public void setTwitterRegistered(boolean isRegistered) {
        putBoolean(TWITTER_REGISTRATION_STATUS_KEY, isRegistered);
    }

    public static final String INSTAGRAM_REGISTRATION_STATUS_KEY = "instagram_registration_status";

    public boolean isInstagramRegistered() {
        return getBoolean(INSTAGRAM_REGISTRATION_STATUS_KEY, false);
    }

    public void setInstagramRegistered(boolean isRegistered) {
        putBoolean(INSTAGRAM_REGISTRATION_STATUS_KEY, isRegistered);
    }

    public static final String DROPBOX_REGISTRATION_STATUS_KEY = "dropbox_registration_status";

    public boolean isDropboxRegistered() {
        return getBoolean(DROPBOX_REGISTRATION_STATUS_KEY, false);
    }

    public void setDropboxRegistered(boolean isRegistered) {
        putBoolean(DROPBOX_REGISTRATION_STATUS_KEY, isRegistered);
    }

    public static final String ANDROID_SCAN_EXECUTE_KEY = "android_scan_execute";

    /**
     * Scan-executed flags default to false, so each service counts as not yet scanned on a fresh
     * install.
     */
    public boolean isAndroidScanExecuted() {
        return getBoolean(ANDROID_SCAN_EXECUTE_KEY, false);
    }

    public void setAndroidScanExecuteFlg(boolean isExecuted) {
        putBoolean(ANDROID_SCAN_EXECUTE_KEY, isExecuted);
    }

    public static final String FACEBOOK_SCAN_EXECUTE_KEY = "facebook_scan_execute";

    public boolean isFacebookScanExecuted() {
        return getBoolean(FACEBOOK_SCAN_EXECUTE_KEY, false);
    }

    public void setFacebookScanExecuteFlg(boolean isExecuted) {
        putBoolean(FACEBOOK_SCAN_EXECUTE_KEY, isExecuted);
    }

    public static final String TWITTER_SCAN_EXECUTE_KEY = "twitter_scan_execute";

    public boolean isTwitterScanExecuted() {
        return getBoolean(TWITTER_SCAN_EXECUTE_KEY, false);
    }

    public void setTwitterScanExecuteFlg(boolean isExecuted) {
        putBoolean(TWITTER_SCAN_EXECUTE_KEY, isExecuted);
    }

    public static final String INSTAGRAM_SCAN_EXECUTE_KEY = "instagram_scan_execute";

    public boolean isInstagramScanExecuted() {
        return getBoolean(INSTAGRAM_SCAN_EXECUTE_KEY, false);
    }

    public void setInstagramScanExecuteFlg(boolean isExecuted) {
        putBoolean(INSTAGRAM_SCAN_EXECUTE_KEY, isExecuted);
    }

    public static final String DROPBOX_SCAN_EXECUTE_KEY = "dropbox_scan_execute";

    public boolean isDropboxScanExecuted() {
        return getBoolean(DROPBOX_SCAN_EXECUTE_KEY, false);
    }

    public void setDropboxScanExecuteFlg(boolean isExecuted) {
        putBoolean(DROPBOX_SCAN_EXECUTE_KEY, isExecuted);
    }

    public static final String UUID_KEY = "UUID";

    public void setUUID(String uuid) {
        putString(UUID_KEY, uuid);
    }

    public String getUUID() {
        // An unset UUID comes back as an empty string, not null, so callers should test for
        // emptiness rather than null.
        return getString(UUID_KEY, "");
    }

    public static final String LICENSE_SERIAL_NUMBER_KEY = "serial_number";

    public void setLicenseSerialNumber(String serialNumber) {
        putString(LICENSE_SERIAL_NUMBER_KEY, serialNumber);
    }

    public String getLicenseSerialNumber() {
        // A missing serial number also reads as an empty string; AboutAppActivity uses
        // TextUtils.isEmpty on it to decide whether to show the unsubscribe row.
        return getString(LICENSE_SERIAL_NUMBER_KEY, "");
    }

    public static final String LICENSE_PURCHASE_HISTORY = "purachase_history";

    public void savePurchaseHistory(boolean flag) {
        putBoolean(LICENSE_PURCHASE_HISTORY, flag);
    }

    /**
     * Returns false until savePurchaseHistory(true) has been called.
     */
    public boolean existPurchaseHistory() {
        return getBoolean(LICENSE_PURCHASE_HISTORY, false);
    }
}
