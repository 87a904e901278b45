/*
 * Sends debug and error messages to android.util.Log only while LOGGING_ENABLED is set, which by
 * default holds for any build type other than release, matched case-insensitively.
 */
package com.aldatix.privacysecurity.license.util;

import android.util.Log;

import com.aldatix.privacysecurity.license.BuildConfig;

/**
 * ログ処理を定義したクラス
 */
public class LogUtil {

    // ログ出力フラグ
    public static boolean LOGGING_ENABLED = !("release".equalsIgnoreCase(BuildConfig.BUILD_TYPE));

    public static void LOGD(String tag, String message) {
        if (LOGGING_ENABLED) {
            Log.d(tag, message);
        }
    }

    public static void LOGE(String tag, String message) {
        if (LOGGING_ENABLED) {
            Log.e(tag, message);
        }
    }
}
