/*
 * Reports whether the device currently has a connected network.
 */
package com.aldatix.privacysecurity.license.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * ネットワークのユーティリティクラス
 */
public class NetworkUtil {

    /**
     * ネットワークに接続しているか
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False when there is no active network, or when the active one is not connected.
        return info != null && info.isConnected();
    }
}
