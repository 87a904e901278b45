/*
 * Reports an app start to a remote endpoint at most once per calendar day, counted in the
 * Asia/Tokyo time zone. sendRt checks shouldSendRt, then posts the stored UUID, the act value and
 * the app version on a new thread. Only a 200 reply makes saveSendRtTimeMillis record the time, so
 * a failed or rejected send is retried on the next call that day. The preference key
 * RT_SEND_TIME_MILLIS is the only state these methods share.
 */
package com.aldatix.privacysecurity.license.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;

import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * RT情報を送信する
 */
public class SendRtUtil {

    /**
     * RT送信先URL
     */
    private static final String SEND_RT_URL = "http://www.vendor.example/sc/rt/googleplay/privacysecurity/common";

    /**
     * パラメータ名 uid
     */
    private static final String PARAM_CODE = "uid";

    /**
     * パラメータ名 ver (アプリのバージョン)
     */
    private static final String PARAM_VERSION = "ver";

    /**
     * パラメータ名 act
     */
    private static final String PARAM_ACTION = "act";

    /**
     * 値 act
     */
    private static final String PARAM_VALUE_ACTION = "start";

    /**
     * RT情報を送信する
     */
    public static void sendRt(final Context context) {
        if (shouldSendRt(context)) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The lookups and the request run off the calling thread;
                    // NameNotFoundException and IOException are dropped silently, leaving the
                    // stored time unchanged.
                    try {
                        //UUID取得
                        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(context);
                        PackageInfo info = context.getPackageManager()
                                .getPackageInfo(context.getPackageName(),PackageManager.GET_ACTIVITIES);

                        String uid = psInfo.getUUID();
                        String ver = info.versionName;

                        // ignoreHttpErrors(true) keeps error statuses from throwing, so the status
                        // check below decides; the timeout is 10 seconds.
                        Connection.Response response = Jsoup.connect(SEND_RT_URL)
                                .ignoreHttpErrors(true)
                                .timeout(10 * 1000)
                                .method(Connection.Method.POST)
                                .data(PARAM_CODE, uid)
                                .data(PARAM_ACTION, PARAM_VALUE_ACTION)
                                .data(PARAM_VERSION, ver)
                                .execute();
                        if (response.statusCode() == 200) {
                            saveSendRtTimeMillis(context);
                        }
                    } catch (PackageManager.NameNotFoundException|IOException e) {
                        /* 例外は出力せずそのまま終了 */
                    }
                }
            });
            t.start();
        }
    }

    /**
     * RT情報を送信するかを判定する
     * @param context コンテキスト
     * @return true 送信する
     *         false 送信しない
     */
    public static boolean shouldSendRt(Context context) {
        boolean result = true;

        final SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        // -1 means no successful send is recorded, so the result stays true.
        long rtSendTimeMillis = preferences.getLong("RT_SEND_TIME_MILLIS", -1);
        if(rtSendTimeMillis != -1){
            Calendar calendarNow = Calendar.getInstance();
            calendarNow.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
            calendarNow.setTimeInMillis(System.currentTimeMillis());

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
            calendar.setTimeInMillis(rtSendTimeMillis);

            // Both year and day of year are compared because day of year alone repeats each year.
            // Example: a send at 23:50 Tokyo time and a call at 00:10 on the next Tokyo day differ
            // in DAY_OF_YEAR, so the send goes out again.
            if(calendarNow.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                    calendarNow.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)){
                //同じ日にすでに送信済みなので送信しない
                result = false;
            }
        }

        return result;
    }

    private static void saveSendRtTimeMillis(Context context){
        final SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        // apply writes the preference asynchronously; the stored value is the current wall-clock
        // time in milliseconds, which shouldSendRt reads back.
        preferences.edit().putLong("RT_SEND_TIME_MILLIS", System.currentTimeMillis()).apply();
    }

}
