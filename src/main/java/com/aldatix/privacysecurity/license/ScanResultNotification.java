/*
 * Builds a notification with a title, text and optional sub text that opens AppLaunchActivity when
 * tapped. It posts the notification through NotificationManagerCompat. Everything is prepared in
 * the constructor, so show() only posts it.
 */
package com.aldatix.privacysecurity.license;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.aldatix.privacysecurity.license.presenter.activities.AppLaunchActivity;

public class ScanResultNotification {

    private NotificationManagerCompat mManager;
    private NotificationCompat.Builder mBuilder;

    public ScanResultNotification(Context context, int id, String title, String text, String subText) {

        mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(text);
        mBuilder.setSubText(subText);
        mBuilder.setSmallIcon(R.drawable.ic_notification);
        // Auto-cancel removes the notification once the user taps it.
        mBuilder.setAutoCancel(true);

        Intent intent = new Intent(context, AppLaunchActivity.class);
        // FLAG_UPDATE_CURRENT with request code 0 reuses a single PendingIntent for the launch
        // activity.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(pending);
        mManager = NotificationManagerCompat.from(context);
    }

    public void show(){
        // Posting always uses id 1, so each show() replaces the previous notification instead of
        // adding another.
        mManager.notify(1, mBuilder.build());
    }
}
