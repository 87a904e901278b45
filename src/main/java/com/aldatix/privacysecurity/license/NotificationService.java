package com.aldatix.privacysecurity.license;

import android.app.IntentService;
import android.content.Intent;

import com.aldatix.privacysecurity.license.domain.usecase.NotificationUsecase;
import com.aldatix.privacysecurity.license.presenter.di.AppComponent;

import javax.inject.Inject;

public class NotificationService extends IntentService {

    @Inject
    NotificationUsecase nUsecata;

    protected AppComponent getInjector() {
        PrivacySecurityApplication app = (PrivacySecurityApplication) getApplication();
        return app.getInjector();
    }

    public NotificationService() {
        super("NotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        getInjector().inject(this);
        String ContentText = "";
        String SubText = null;
        String title = getString(R.string.app_name);
        int count = nUsecata.getUnConfiramedItemCount();
        if (count > 0) {
            ContentText = getString(R.string.dlg_pref_notification_alert_text_unconfirm, count);
            SubText = getString(R.string.dlg_pref_notification_alert_text_ncomf_subtext);
        } else {
            ContentText = getString(R.string.dlg_pref_notification_alert_text_nothing);
        }

        ScanResultNotification notification = new ScanResultNotification(this, 1, title, ContentText, SubText);
        notification.show();
        new NotificationScheduler(this).scheduleSync();
    }
}
