/*
 * Shared helpers for the SNS repositories: a request timeout, and the Android WebView cookies so
 * Jsoup requests reuse the WebView's login session. It also provides a main-thread check and a
 * locale-aware sort of items by title.
 */
package com.aldatix.privacysecurity.license.data.repository;

import android.os.Looper;
import android.webkit.CookieManager;

import com.aldatix.privacysecurity.license.data.entities.SNSItem;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SNSRepositoryImpl {

    /**
     * Timeout in milliseconds (10 seconds), passed to each Jsoup connection's timeout().
     */
    int timeout = 10 * 1000;

    /**
     * Splits the header on ";" and each pair on the first "=". For example, "a=1; b=x=y; c" gives
     * {a=1, b=x=y, c=""}. A null cookie string gives an empty map, and a repeated name keeps its
     * last value.
     */
    static Map<String, String> getCookies(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieStr = cookieManager.getCookie(url);
        Map<String, String> _cookies = new HashMap<>();
        if (cookieStr != null) {
            String[] cookies = cookieStr.split(";");
            for (String cookie : cookies) {
                String[] c = cookie.trim().split("=", 2);
                if (c.length >= 2) {
                    _cookies.put(c[0], c[1]);
                } else if (c.length == 1) {
                    _cookies.put(c[0], "");
                }
            }
        }
        return _cookies;
    }

    static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Sorts in place using the default locale's Collator on getTitle(), so the order follows
     * locale rules rather than raw code points.
     */
    static void sortList(final List<? extends SNSItem> list) {
        final Collator collator = Collator.getInstance();
        Collections.sort(list, new Comparator<SNSItem>() {
            @Override
            public int compare(SNSItem o1, SNSItem o2) {
                return collator.compare(o1.getTitle(), o2.getTitle());
            }
        });
    }
}
