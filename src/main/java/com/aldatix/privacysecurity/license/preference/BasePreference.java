/*
 * Thin wrapper around one private SharedPreferences file named by the subclass. It offers typed
 * getters with caller-supplied defaults and setters that store each value through apply().
 */
package com.aldatix.privacysecurity.license.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * プリファレンスベースクラス.
 */
public class BasePreference {
    private SharedPreferences mPref;

    /**
     * Package-private, so subclasses must live in this package; MODE_PRIVATE keeps the file
     * readable only by this app.
     */
    BasePreference(Context cont, String preferenceName) {
        mPref = cont.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    protected String getString(String key, String defValue) {
        return mPref.getString(key, defValue);
    }

    /**
     * apply() updates the in-memory value at once and writes to disk in the background, so a
     * following get already sees the new value.
     */
    protected void putString(String key, String value) {
        mPref.edit().putString(key, value).apply();
    }

    protected int getInt(String key, int defValue) {
        return mPref.getInt(key, defValue);
    }

    protected void putInt(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }

    protected boolean getBoolean(String key, boolean defValue) {
        return mPref.getBoolean(key, defValue);
    }

    protected void putBoolean(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }
}
