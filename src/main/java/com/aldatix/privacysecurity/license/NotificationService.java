/*
 * Runs when the alarm fires. It counts unconfirmed items through the injected NotificationUsecase,
 * then posts a notification giving the count or saying there are none. Last, it schedules the next
 * alarm. As an IntentService, onHandleIntent runs on a worker thread, so the use case call stays
 * off the main thread.
 */
package com.aldatix.privacysecurity.license;

import android.app.IntentService;
import android.content.Intent;

import com.aldatix.privacysecurity.license.domain.usecase.NotificationUsecase;
import com.aldatix.privacysecurity.license.presenter.di.AppComponent;

import javax.inject.Inject;

public class NotificationService extends IntentService {

    @Inject
    NotificationUsecase notificationUsecase;

    protected AppComponent getInjector() {
        PrivacySecurityApplication app = (PrivacySecurityApplication) getApplication();
        return app.getInjector();
    }

    public NotificationService() {
        super("NotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Injection runs for each intent before notificationUsecase is read; without it the field
        // would be null.
        getInjector().inject(this);
        String contentText = "";
        String subText = null;
        String title = getString(R.string.app_name);
        int count = notificationUsecase.getUnConfirmedItemCount();
        // A positive count adds a sub text; otherwise subText stays null and only the "nothing"
        // text is shown.
        if (count > 0) {
            contentText = getString(R.string.dlg_pref_notification_alert_text_unconfirm, count);
            subText = getString(R.string.dlg_pref_notification_alert_text_ncomf_subtext);
        } else {
            contentText = getString(R.string.dlg_pref_notification_alert_text_nothing);
        }

        ScanResultNotification notification = new ScanResultNotification(this, 1, title, contentText, subText);
        notification.show();
        // Re-arming here chains each one-shot alarm to its next occurrence.
        new NotificationScheduler(this).scheduleSync();
    }
}
