/*
 * Lets the user pick the hour and minute of the daily notification. onCreate shows the stored
 * time. showTimePickerDialog opens a 24-hour picker seeded with that time, and this activity is
 * the picker's listener. onTimeSet stores the chosen values, refreshes the label and asks
 * NotificationScheduler to reschedule.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.aldatix.privacysecurity.license.NotificationScheduler;
import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;

import java.util.Calendar;
import java.util.TimeZone;

public class NotificationDaylyTimeActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener{

    TextView mTextView;
    /**
     * Created once in onCreate and reused by every onTimeSet call.
     */
    NotificationScheduler mNotificationScheduler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ツールバーの設定
        setContentView(R.layout.activity_notification_dayly_setting);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );

        mNotificationScheduler = new NotificationScheduler(this);
        mTextView = (TextView)findViewById(R.id.displayTextForTime);
        // The label is filled from stored preferences, not from the picker, so it shows the saved
        // time on entry.
        mTextView.setText(this.createStringOfDisplayTime());

    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
        // The hour and minute are stored before scheduleSync runs, and the label is rebuilt from
        // the stored values.
        psInfo.setDaylyTimerHourOfDay(hourOfDay);
        psInfo.setDaylyTimerMinute(minute);
        mTextView.setText(this.createStringOfDisplayTime());
        mNotificationScheduler.scheduleSync();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ActionBarの左上にある戻るボタン
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes a View so it can be used as a click handler. The last argument true makes the picker
     * use 24-hour mode.
     */
    public void showTimePickerDialog(View v) {
        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
        int hour   =   psInfo.getDaylyTimerHourOfDay();
        int minute  =   psInfo.getDaylyTimerMinute();
        TimePickerDialog newFragment = new TimePickerDialog(this, this, hour,minute, true);
        newFragment.show();
    }

    /**
     * Builds the label on the current date in the Asia/Tokyo zone, with only the hour and minute
     * replaced by the stored values.
     */
    private String createStringOfDisplayTime() {
        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        cal.set(Calendar.HOUR_OF_DAY, psInfo.getDaylyTimerHourOfDay());
        cal.set(Calendar.MINUTE, psInfo.getDaylyTimerMinute());
        return DateFormat.format("kk:mm", cal).toString();
    }
}
