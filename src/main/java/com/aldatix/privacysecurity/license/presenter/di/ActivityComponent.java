/*
 * Declares one inject method for each activity screen. DaggerAppComponent's inner
 * ActivityComponentImpl implements each method by passing the activity to a members injector. For
 * most screens that injector is built over the screen's view model provider; for the register
 * setting screen it is built over a register use case provider. Instances come from
 * AppComponent.activityComponent.
 */
package com.aldatix.privacysecurity.license.presenter.di;

import com.aldatix.privacysecurity.license.presenter.activities.AppDetailActivity;
import com.aldatix.privacysecurity.license.presenter.activities.AppListActivity;
import com.aldatix.privacysecurity.license.presenter.activities.MainActivity;
import com.aldatix.privacysecurity.license.presenter.activities.SNSAppDetailActivity;
import com.aldatix.privacysecurity.license.presenter.activities.SNSListActivity;
import com.aldatix.privacysecurity.license.presenter.activities.SNSRegisterSettingActivity;
import com.aldatix.privacysecurity.license.presenter.activities.ScanActivity;

public interface ActivityComponent {
    void inject(MainActivity activity);

    void inject(ScanActivity activity);

    void inject(SNSListActivity activity);

    void inject(AppListActivity activity);

    void inject(AppDetailActivity activity);

    void inject(SNSAppDetailActivity activity);

    void inject(SNSRegisterSettingActivity activity);
}
