/*
 * Shows a scanning screen with rotating images while a scan runs, and closes when the scan reports
 * completion. The activity subscribes to the default EventBus in onCreate and unsubscribes in
 * onDestroy. onScanComplete receives a ScanItemCompleteEvent on the main thread, turns each failed
 * SNS type into a localized message, shows them in one toast and returns RESULT_OK. The cancel
 * button stops the scan through the injected view model.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.data.entities.SNSItem;
import com.aldatix.privacysecurity.license.domain.event.ScanItemCompleteEvent;
import com.aldatix.privacysecurity.license.exception.SNSLoginStateException;
import com.aldatix.privacysecurity.license.presenter.viewmodel.ScanActivityViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity for scan.
 */
public class ScanActivity extends BaseActivity {

    @Inject
    ScanActivityViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        EventBus.getDefault().register(this);
        this.getInjector(this).inject(this);
        bindViewModel(viewModel);
        setAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it the bus would keep delivering events
        // to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads five separate copies of the same rotation, because each Animation carries its own
     * duration. The durations run from 1800 to 2600 ms in 200 ms steps, so the images turn at
     * different speeds and drift out of phase.
     */
    private void setAnimation() {
        ImageView imgc1, imgc2, imgc3, imgc4, imgc5;
        Animation ani1, ani2, ani3, ani4, ani5;

        imgc1 = (ImageView) findViewById(R.id.imgc1);
        imgc2 = (ImageView) findViewById(R.id.imgc2);
        imgc3 = (ImageView) findViewById(R.id.imgc3);
        imgc4 = (ImageView) findViewById(R.id.imgc4);
        imgc5 = (ImageView) findViewById(R.id.imgc5);

        ani1 = AnimationUtils.loadAnimation(this, R.anim.user_info_rotation);
        ani1.setDuration(1800);
        ani2 = AnimationUtils.loadAnimation(this, R.anim.user_info_rotation);
        ani2.setDuration(2000);
        ani3 = AnimationUtils.loadAnimation(this, R.anim.user_info_rotation);
        ani3.setDuration(2200);
        ani4 = AnimationUtils.loadAnimation(this, R.anim.user_info_rotation);
        ani4.setDuration(2400);
        ani5 = AnimationUtils.loadAnimation(this, R.anim.user_info_rotation);
        ani5.setDuration(2600);

        imgc1.startAnimation(ani1);
        imgc2.startAnimation(ani2);
        imgc3.startAnimation(ani3);
        imgc4.startAnimation(ani4);
        imgc5.startAnimation(ani5);
    }

    /**
     * Cancel scan.
     * @param view from button
     */
    public void cancel(View view) {
        // Stops the scan before finishing. No result is set, so the caller gets the default
        // RESULT_CANCELED instead of the RESULT_OK sent on completion.
        viewModel.cancelScan();
        finish();
    }

    /**
     * スキャン完了イベントのコールバック.
     * @param event {@link ScanItemCompleteEvent}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanComplete(ScanItemCompleteEvent event) {
        // Maps each scanned SNS type to its exception; a null value is treated as no error.
        Map<SNSItem.Type, Exception> map = event.map;

        List<SNSItem.Type> keys = new ArrayList<>(map.keySet());
        // Sorting by the enum's declaration order keeps the message order fixed, whatever order
        // the map iterates in.
        Collections.sort(keys);
        String error = "";
        int i = 0;
        for (SNSItem.Type type : keys) {
            // The Android entry never produces a message, and i counts the messages already
            // written, so a newline goes only between messages. For example, failures for Facebook
            // and Dropbox give the Facebook line, a newline, then the Dropbox line.
            if(type != SNSItem.Type.Android && map.get(type) != null) {
                if (i > 0) {error += "\n";}
                i++;
                switch (type) {
                    case Facebook:
                        // A SNSLoginStateException gets the no-cert message with the service name;
                        // any other exception gets the system-error message.
                        if (map.get(type) instanceof SNSLoginStateException) {
                            error = error + getString(R.string.sns_item_error_message_no_cert,
                                    getString(R.string.sns_item_name_facebook));
                        } else if( map.get(type) != null){
                            error = error + getString(R.string.sns_item_error_message_system,
                                    getString(R.string.sns_item_name_facebook));
                        }
                        break;
                    case Twitter:
                        if (map.get(type) instanceof SNSLoginStateException) {
                            error = error + getString(R.string.sns_item_error_message_no_cert,
                                    getString(R.string.sns_item_name_twitter));
                        } else if( map.get(type) != null){
                            error = error + getString(R.string.sns_item_error_message_system,
                                    getString(R.string.sns_item_name_twitter));
                        }
                        break;
                    case Instagram:
                        if (map.get(type) instanceof SNSLoginStateException) {
                            error = error + getString(R.string.sns_item_error_message_no_cert,
                                    getString(R.string.sns_item_name_instagram));
                        } else if( map.get(type) != null){
                            error = error + getString(R.string.sns_item_error_message_system,
                                    getString(R.string.sns_item_name_instagram));
                        }
                        break;
                    case Dropbox:
                        if (map.get(type) instanceof SNSLoginStateException) {
                            error = error + getString(R.string.sns_item_error_message_no_cert,
                                    getString(R.string.sns_item_name_dropbox));
                        } else if( map.get(type) != null){
                            error = error + getString(R.string.sns_item_error_message_system,
                                    getString(R.string.sns_item_name_dropbox));
                        }
                        break;
                }

            }
        }
        // The toast appears only if some type failed; in every case the result is RESULT_OK and
        // the screen closes.
        if (!error.isEmpty()) {
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down returns without reaching the Activity's default handling; all other keys
        // go to super as usual.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
