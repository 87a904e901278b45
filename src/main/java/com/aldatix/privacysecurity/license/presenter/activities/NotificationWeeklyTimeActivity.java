/*
 * Lets the user pick the weekday and time of the weekly notification. onCreate shows the stored
 * time and sets up the weekday spinner. The time picker, with this activity as its listener, and
 * the spinner listener each store their value and then call NotificationScheduler.scheduleSync.
 * The weekday is stored as the spinner position plus one, and the top settings screen reads that
 * number as a Calendar day of week.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.aldatix.privacysecurity.license.NotificationScheduler;
import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;

import java.util.Calendar;
import java.util.TimeZone;

public class NotificationWeeklyTimeActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener{

    TextView mTextView;
    /**
     * Created once in onCreate and shared by onTimeSet and the spinner listener.
     */
    NotificationScheduler mNotificationScheduler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ツールバーの設定
        setContentView(R.layout.activity_notification_weekly_setting);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );

        mNotificationScheduler = new NotificationScheduler(this);
        mTextView = (TextView)findViewById(R.id.displayTextForTime);
        mTextView.setText(this.createStringOfDisplayTime());
        initDayOfWeekList();

    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
        // Stored separately from the daily time, so the two schedules keep their own hour and
        // minute.
        psInfo.setWeeklyTimerHourOfDay(hourOfDay);
        psInfo.setWeeklyTimerMinute(minute);
        mTextView.setText(this.createStringOfDisplayTime());
        mNotificationScheduler.scheduleSync();
    }


    public void showTimePickerDialog(View v) {
        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
        int hour   =   psInfo.getWeeklyTimerHourOfDay();
        int minute  =   psInfo.getWeeklyTimerMinute();
        // Seeded with the stored weekly time; true selects 24-hour mode.
        TimePickerDialog newFragment = new TimePickerDialog(this, this, hour,minute, true);
        newFragment.show();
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
     * 曜日リストの選択状況の初期表示と、選択されたときのイベントリスナーの登録を行う
     */
    private void initDayOfWeekList() {
        // The stored day, 1 to 7, becomes spinner position 0 to 6. A stored 3 selects the third
        // entry.
        final Spinner spinner = (Spinner)findViewById(R.id.spinner);
        final PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);

        //曜日の選択位置を設定
        spinner.setSelection(psInfo.getWeeklyTimerDayOfWeek()-1);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            //曜日の選択位置に応じた値をセット
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                //選択した位置+1が曜日を表す値となる
                psInfo.setWeeklyTimerDayOfWeek(position+1);
                mNotificationScheduler.scheduleSync();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Only the hour and minute are shown here; the weekday is shown by the spinner instead.
     */
    private String createStringOfDisplayTime() {
        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        cal.set(Calendar.HOUR_OF_DAY, psInfo.getWeeklyTimerHourOfDay());
        cal.set(Calendar.MINUTE, psInfo.getWeeklyTimerMinute());
        return DateFormat.format("kk:mm", cal).toString();
    }
}
