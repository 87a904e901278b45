/*
 * Carries the view passed to AppComponent.viewComponent, which rejects a null module.
 */
package com.aldatix.privacysecurity.license.presenter.di;

import android.view.View;

/**
 * カスタムViewにViewModelをインジェクトするためのModuleクラス
 */
public class ViewModule {

    private final View mView;

    public ViewModule(View view) {
        mView = view;
    }
}
