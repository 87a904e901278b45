package com.aldatix.privacysecurity.license.util;

import java.util.Calendar;

public class CalendarUtil {

    /**
     * 現在時刻が、引数で指定した曜日、時分を過ぎているかを判定します。
     *
     * @param hourOfDay 判定する時間の時
     * @param minute    判定する時間の分
     * @param dayOfWeek 判定する曜日
     * @return true 判定する曜日、時間を過ぎている
     *         false 判定する曜日、時間を過ぎていない
     */
    public static boolean passedTargetDayOfWeek(int hourOfDay, int minute, int dayOfWeek) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        target.set(Calendar.HOUR_OF_DAY, hourOfDay);
        target.set(Calendar.MINUTE, minute);
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MILLISECOND, 0);

        return now.after(target);
    }

    /**
     * 現在時刻が、引数で指定した時分を過ぎているかを判定します。
     *
     * @param hourOfDay 判定する時間の時
     * @param minute 判定する時間の分
     * @return true 判定する時間を過ぎている
     *         false 判定する時間を過ぎていない
     */
    public static boolean passedTargetTime(int hourOfDay, int minute) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.set(Calendar.HOUR_OF_DAY, hourOfDay);
        target.set(Calendar.MINUTE, minute);
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MILLISECOND, 0);

        return now.after(target);
    }
}
