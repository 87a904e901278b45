/*
 * Top notification settings screen. It shows the stored daily and weekly times and has two buttons
 * that open the daily and weekly editors. A radio group chooses the schedule type: daily, weekly
 * or none. Both labels are rebuilt in onResume, so edits made in the editor screens appear on
 * return. Changing the radio selection stores the new type and calls
 * NotificationScheduler.scheduleSync.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.aldatix.privacysecurity.license.NotificationScheduler;
import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;
import com.aldatix.privacysecurity.license.presenter.views.DeepRadioGroup;

import java.util.Calendar;
import java.util.TimeZone;

public class NotificationTopSettingActivity extends AppCompatActivity{

    /**
     * Shared by the radio group's listener, which calls scheduleSync after each type change.
     */
    NotificationScheduler mNotificationScheduler;
    private TextView mDaylyTextView;
    private TextView mWeeklyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ツールバーの設定
        setContentView(R.layout.activity_notification_top_setting);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );

        mNotificationScheduler = new NotificationScheduler(this);
        mDaylyTextView = (TextView)findViewById(R.id.displayTextForDaylyTime);
        mDaylyTextView.setText(this.createStringOfDisplayDaylyTime());
        mWeeklyTextView = (TextView)findViewById(R.id.displayTextForWeeklyTime);
        mWeeklyTextView.setText(this.createStringOfDisplayWeeklyTime());

        ImageButton sendButtonWeek = (ImageButton) findViewById(R.id.sendButtonWeek);
        // Opens the weekly editor; the label it changes is refreshed in onResume when the user
        // comes back.
        sendButtonWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //アクティビティを立ち上げる
                Intent intent = new Intent(getApplication(), NotificationWeeklyTimeActivity.class);
                startActivity(intent);
            }
        });
        ImageButton sendButtonDay = (ImageButton) findViewById(R.id.sendButtonDay);
        // Opens the daily editor, which stores the new time and reschedules on its own.
        sendButtonDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             //アクティビティを立ち上げる
                Intent intent = new Intent(getApplication(), NotificationDaylyTimeActivity.class);
                startActivity(intent);
            }
        });

        initNotificationScheduleTypeRadioGroup();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every return to this screen, after onCreate has set both labels once, so they
        // show values changed elsewhere.
        if ( mDaylyTextView != null ) {
            mDaylyTextView.setText(this.createStringOfDisplayDaylyTime());
        }
        if ( mWeeklyTextView != null ) {
            mWeeklyTextView.setText(this.createStringOfDisplayWeeklyTime());
        }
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
     * Checks the radio button that matches the stored type id before attaching the listener, so
     * this initial check does not store anything or reschedule. If the stored id matches none of
     * the three types, no button starts checked.
     */
    private void initNotificationScheduleTypeRadioGroup(){
        final DeepRadioGroup rg = (DeepRadioGroup)findViewById(R.id.rgroup);
        final RadioButton rbDaylyR = (RadioButton)findViewById(R.id.rbuttondaylyR);
        final RadioButton rbWeeklyR = (RadioButton)findViewById(R.id.rbuttonweeklyR);
        final RadioButton rbNoneR = (RadioButton)findViewById(R.id.rbuttonnoneR);
        final PrivacySecurityInfo info = new PrivacySecurityInfo(this);

        //現在設定されている通知タイプのID
        int scheduleTypeID = info.getNotificationScheduleTypeID();

        //取り出した通知タイプのIDからデフォルトとして「毎日」か「毎週」か「なし」をチェックする
        if(scheduleTypeID == NotificationScheduler.NotificationScheduleType.DAYLY.getId() ) {
            rbDaylyR.setChecked(true);
        } else if (scheduleTypeID == NotificationScheduler.NotificationScheduleType.WEEKLY.getId()) {
            rbWeeklyR.setChecked(true);
        } else if (scheduleTypeID == NotificationScheduler.NotificationScheduleType.NONE.getId()) {
            rbNoneR.setChecked(true);
        }

        //通知タイプが選択された時は設定を保存して再スケジュールする
        rg.setOnCheckedChangeListener(new DeepRadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(DeepRadioGroup group, int checkedId) {

                if(checkedId == R.id.rbuttondaylyR) { //毎日
                    //スケジュールの通知タイプを毎日に設定する
                    info.setNotificationScheduleType(NotificationScheduler.NotificationScheduleType.DAYLY);
                } else if (checkedId == R.id.rbuttonweeklyR){//毎週
                    //スケジュールの通知タイプを毎週に設定する
                    info.setNotificationScheduleType(NotificationScheduler.NotificationScheduleType.WEEKLY);
                } else if (checkedId == R.id.rbuttonnoneR) { //なし
                    //スケジュールの通知タイプをなしに設定する
                    info.setNotificationScheduleType(NotificationScheduler.NotificationScheduleType.NONE);
                }
                // Runs after any check change, even when the id matches none of the three buttons
                // and nothing was stored.
                mNotificationScheduler.scheduleSync();
            }
        });
    }

    /**
     * The literal Japanese text after the time is part of the output, e.g. hour 7 and minute 30
     * give "07:30に通知".
     */
    private String createStringOfDisplayDaylyTime() {
        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        cal.set(Calendar.HOUR_OF_DAY, psInfo.getDaylyTimerHourOfDay());
        cal.set(Calendar.MINUTE, psInfo.getDaylyTimerMinute());
        return DateFormat.format("kk:mmに通知", cal).toString();
    }

    private String createStringOfDisplayWeeklyTime() {
        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        // The stored weekday is used as a Calendar.DAY_OF_WEEK value, so 1 is Sunday and 7 is
        // Saturday; EEEE prints the full weekday name for the device locale.
        cal.set(Calendar.DAY_OF_WEEK, psInfo.getWeeklyTimerDayOfWeek());
        cal.set(Calendar.HOUR_OF_DAY, psInfo.getWeeklyTimerHourOfDay());
        cal.set(Calendar.MINUTE, psInfo.getWeeklyTimerMinute());
        return DateFormat.format("EEEEkk:mmに通知", cal).toString();
    }
}
