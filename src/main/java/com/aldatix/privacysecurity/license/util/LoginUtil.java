/*
 * Starts the SNS login screen when the device is online, and clears login cookies for one SNS
 * while keeping those of the others. logout saves the other domains' cookies, wipes the whole
 * cookie store and writes the saved pairs back.
 */
package com.aldatix.privacysecurity.license.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.webkit.CookieManager;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.data.entities.SNSItem;
import com.aldatix.privacysecurity.license.presenter.activities.SNSLoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * SNSログインのユーティリティクラス。
 */
public class LoginUtil {

    /**
     * SNSログインボタンの押下を受けて、ログインアクティビティを開きます。
     */
    public static void openLoginActivity(AppCompatActivity activity, SNSItem.Type snstype, int requestCode) {
        // ネットワーク接続状態のチェック
        if (NetworkUtil.isOnline(activity.getApplicationContext())) {

            // The result returns to the calling activity under requestCode; the login screen
            // learns which SNS to use from the sns_id extra.
            Intent intent = new Intent(activity.getApplicationContext(),
                    SNSLoginActivity.class);
            intent.putExtra("sns_id",   snstype.snsId);
            activity.startActivityForResult(intent, requestCode);

        } else {
            // When offline, only a non-cancelable notice is shown; its OK button just dismisses it
            // and no activity starts.
            new AlertDialog.Builder(activity).setCancelable(false)
                    .setMessage(R.string.notice_checknetwork)
                    .setPositiveButton(R.string.msg_OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // no-op
                        }
                    }).show();
        }
    }

    /**
     * セカンダリ情報を残して、ログアウトします。
     *
     * @param snstype   セカンダリ情報を除くSNSの種類(Twitterや Facebook等)
     */
    public static void logout(SNSItem.Type snstype) {
        CookieManager manager = CookieManager.getInstance();

        // セカンダリのCookieを保存(snstypeの分は保存しない)
        HashMap<String, String> sns_cookies = new HashMap<>();
        for (SNSItem.Type sns : SNSItem.Type.values()) {
            // Types with snsId 0 are not saved, so like the selected type their cookies end up
            // removed; types sharing a domain collapse into one map entry.
            if (snstype != sns && sns.snsId != 0) {
                // SNS種類の一致しない他のSNSの読み込み
                sns_cookies.put(sns.domain, manager.getCookie(sns.domain));
            }
        }

        // 全てのCookieを削除
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager.removeAllCookies(null);
        } else {
            manager.removeAllCookie();
        }

        // セカンダリのCookieを復元
        for (Map.Entry<String, String> e : sns_cookies.entrySet()) {
            if (e.getValue() != null) {
                // getCookie returns name=value pairs joined by semicolons, so each pair is trimmed
                // and set on its own for that domain.
                String[] ss = e.getValue().split(";");
                for (String s : ss) {
                    manager.setCookie(e.getKey(), s.trim());
                }
            }
        }
    }
}
