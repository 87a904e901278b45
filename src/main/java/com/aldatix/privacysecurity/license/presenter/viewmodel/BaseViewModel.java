/*
 * Abstract observable base for screen view models. Subclasses receive the screen's start, resume,
 * pause and stop calls and may record the shown service in type.
 */
package com.aldatix.privacysecurity.license.presenter.viewmodel;

import android.databinding.BaseObservable;

/**
 * 画面ごとのViewModelの基底クラス
 */
public abstract class BaseViewModel extends BaseObservable {

    public enum Type {
        Facebook,
        Twitter,
        Instagram,
        Dropbox
    }

    // 表示中のSNS
    protected Type type;

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();
}
