/*
 * Describes the web services a login can target, plus the base item type. The Type enum holds, per
 * service, a numeric id, a display name, a domain, a login page and two URL lists.
 * isLoginVerificationUrl and isLoginComplitionUrl test a visited URL against those lists, and
 * getTypeFromSnsId maps a stored id back to a Type. The SNSItem base returns placeholder values
 * (-1, Unknown, false, empty title) that subclasses such as TwitterItem override with stored data.
 * Extending BaseObservable lets data-binding layouts observe it.
 */
package com.aldatix.privacysecurity.license.data.entities;

import android.databinding.BaseObservable;

public class SNSItem extends BaseObservable {

    /**
     * Shared with subclasses; TwitterItem.toString ends each line of its dump with it.
     */
    protected static String CRLF = "\r\n";// 改行文字列

    /**
     * Prefixes: a visited URL that starts with any of these counts as a verification step, because
     * isLoginVerificationUrl uses startsWith.
     */
    private final static String[] FACEBOOK_LOGIN_VERTIFICATION_URLS = {
            "https://m.facebook.com/checkpoint/",
            "https://m.facebook.com/login/checkpoint/",
    };

    private final static String[] TWITTER_LOGIN_VERTIFICATION_URLS = {
            "https://mobile.twitter.com/account/login_verification",
    };

    /**
     * An empty list makes the matching test return false for every URL.
     */
    private final static String[] INSTAGRAM_LOGIN_VERTIFICATION_URLS = {};

    private final static String[] DROPBOX_LOGIN_VERTIFICATION_URLS = {};

    /**
     * Exact URLs, query string and fragment included, that mark a finished login;
     * isLoginComplitionUrl compares with equals, so one extra parameter breaks the match.
     */
    private final static String[] FACEBOOK_LOGIN_COMPLITION_URLS = {

            // モバイル版のログイン完了
            "https://m.facebook.com/login/save-device/?login_source=login#_=_",
            "https://m.facebook.com/home.php?ref=dbl&_rdr",

            // ログイン２要素認証解除後のホーム画面
            "https://m.facebook.com/home.php?refsrc=https%3A%2F%2Fm.facebook.com%2Flogin%2Fcheckpoint%2F&_rdr",
    };

    private final static String[] TWITTER_LOGIN_COMPLITION_URLS = {
            "https://mobile.twitter.com/", "https://mobile.twitter.com/home"
    };

    private final static String[] INSTAGRAM_LOGIN_COMPLITION_URLS = {
            "https://www.instagram.com/"
    };

    private final static String[] DROPBOX_LOGIN_COMPLITION_URLS = {
            "https://www.dropbox.com/m/browse"
    };

    private final static String[] UNUSED_LOGIN_VERTIFICATION_URLS = {};

    private final static String[] UNUSED_LOGIN_COMPLITION_URLS = {};

    public enum Type {

        /**
         * Android and Unknown share snsId 0, so getTypeFromSnsId(0) returns Android because
         * values() lists it first.
         */
        Android(0, "",
                "",
                "",
                SNSItem.UNUSED_LOGIN_VERTIFICATION_URLS,
                SNSItem.UNUSED_LOGIN_COMPLITION_URLS),
        Facebook(1, "Facebook",
                "https://m.facebook.com",
                "https://m.facebook.com/login/?ref=dbl&fl",
                SNSItem.FACEBOOK_LOGIN_VERTIFICATION_URLS,
                SNSItem.FACEBOOK_LOGIN_COMPLITION_URLS),

        Twitter(2, "Twitter",
                "https://mobile.twitter.com",
                "https://mobile.twitter.com/login",
                SNSItem.TWITTER_LOGIN_VERTIFICATION_URLS,
                SNSItem.TWITTER_LOGIN_COMPLITION_URLS),

        Instagram(3, "Instagram",
                "https://www.instagram.com",
                "https://www.instagram.com/accounts/login/",
                SNSItem.INSTAGRAM_LOGIN_VERTIFICATION_URLS,
                SNSItem.INSTAGRAM_LOGIN_COMPLITION_URLS),

        Dropbox(4, "Dropbox",
                "https://www.dropbox.com",
                "https://www.dropbox.com/m/login",
                SNSItem.DROPBOX_LOGIN_VERTIFICATION_URLS,
                SNSItem.DROPBOX_LOGIN_COMPLITION_URLS),
        Unknown(0, "",
                "",
                "",
                SNSItem.UNUSED_LOGIN_VERTIFICATION_URLS,
                SNSItem.UNUSED_LOGIN_COMPLITION_URLS);

        public final int snsId;
        public final String snsName;
        public final String domain;
        public final String loginUrl;
        public final String[] loginVertificationUrls;
        public final String[] loginComplitionUrls;

        Type(int snsId, String snsName, String domain, String loginUrl,
                String[] loginVertificationUrls, String[] loginComplitionUrls) {
            this.snsId = snsId;
            this.snsName = snsName;
            this.domain = domain;
            this.loginUrl = loginUrl;
            this.loginVertificationUrls = loginVertificationUrls;
            this.loginComplitionUrls = loginComplitionUrls;
        }

        /**
         * True when url starts with any prefix in loginVertificationUrls. With an empty list it
         * returns false without reading url; otherwise a null url throws NullPointerException.
         */
        public boolean isLoginVerificationUrl(String url) {

            boolean verified = false;
            for (String verificationUrl : loginVertificationUrls) {
                if (url.startsWith(verificationUrl)) {
                    verified = true;
                    break;
                }
            }
            return verified;
        }

        /**
         * Exact match against loginComplitionUrls; the list entry is the receiver of equals, so a
         * null url just yields false. Example: for Twitter both the root page and /home match, but
         * /home?x=1 does not.
         */
        public boolean isLoginComplitionUrl(String url) {

            boolean verified = false;
            for (String complitionUrl : loginComplitionUrls) {
                if (complitionUrl.equals(url)) {
                    verified = true;
                    break;
                }
            }
            return verified;

        }
    }

    /**
     * Base default; subclasses return their stored id.
     */
    public long getId() {
        return -1;
    }

    public Type getType() {

        return Type.Unknown;
    }

    public boolean isConfirmed() {
        return false;
    }

    public String getTitle() {

        return ""; // UI表示用のタイトル
    }

    /**
     * Linear scan in declaration order; an id with no match, such as 7, gives Unknown.
     */
    public static Type getTypeFromSnsId(int snsId) {

        for (Type type : Type.values()) {
            if (type.snsId == snsId) {
                return type;
            }
        }
        return Type.Unknown;
    }
}
