/*
 * Keeps checked and unknown item counts for Android and for each of the four services, and turns
 * them into data-binding values for the main screen. The constructor subscribes to the default
 * EventBus and onDestroy unsubscribes. onResume asks GetItemUsecase for all items. Each
 * SNSItemLoadCompleteEvent overwrites the counts of its type, notifies bound properties and posts
 * a BadgeChangeEvent. The total getters add the Android counts to the counts of only those
 * services that PrivacySecurityInfo reports as registered.
 */
package com.aldatix.privacysecurity.license.presenter.viewmodel;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.data.entities.SNSItem;
import com.aldatix.privacysecurity.license.domain.event.BadgeChangeEvent;
import com.aldatix.privacysecurity.license.domain.event.SNSItemLoadCompleteEvent;
import com.aldatix.privacysecurity.license.domain.usecase.GetItemUsecase;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivityViewModel extends BaseViewModel {

    private final GetItemUsecase getItemUsecase;

    /**
     * The Android counts change through setters that also notify their own bound properties, while
     * the service counts below are written directly in onSNSItemLoadComplete.
     */
    private int mAndroidCheckedCount = 0;
    private int mAndroidUnKnownCount = 0;
    private int mAndroidProgress;

    private int mFacebookCheckedCount = 0;
    private int mFacebookUnknownCount = 0;

    private int mTwitterCheckedCount = 0;
    private int mTwitterUnknownCount = 0;

    private int mInstagramCheckedCount = 0;
    private int mInstagramUnknownCount = 0;

    private int mDropboxCheckedCount = 0;
    private int mDropboxUnknownCount = 0;

    private PrivacySecurityInfo psInfo;

    private Context context;

    public MainActivityViewModel(Context context, GetItemUsecase getItemUsecase) {
        this.getItemUsecase = getItemUsecase;
        // Subscribing in the constructor means events arrive from creation on; onDestroy must be
        // called to unregister this instance.
        EventBus.getDefault().register(this);
        this.context = context;
        psInfo = new PrivacySecurityInfo(context);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // Requests all items on every resume; the counts themselves change only when load events
        // arrive in onSNSItemLoadComplete.
        getItemUsecase.getAllItem();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The Android count is always included; for example, Android 5, a registered Facebook with 3
     * and an unregistered Twitter with 2 give "8". Registration is read on each call, so a change
     * in PrivacySecurityInfo shows at the next read.
     */
    public String getTotalCheckedCount(){
        int total=0;
        total+=mAndroidCheckedCount;
        if(psInfo.isFacebookRegistered()){
            total += mFacebookCheckedCount;
        }
        if(psInfo.isTwitterRegistered()){
            total += mTwitterCheckedCount;
        }
        if(psInfo.isInstagramRegistered()){
            total += mInstagramCheckedCount;
        }
        if(psInfo.isDropboxRegistered()){
            total += mDropboxCheckedCount;
        }
        return String.valueOf(total);
    }

    public String getTotalUnknownCount(){
        int total=0;
        total+=mAndroidUnKnownCount;
        if(psInfo.isFacebookRegistered()){
            total += mFacebookUnknownCount;
        }
        if(psInfo.isTwitterRegistered()){
            total += mTwitterUnknownCount;
        }
        if(psInfo.isInstagramRegistered()){
            total += mInstagramUnknownCount;
        }
        if(psInfo.isDropboxRegistered()){
            total += mDropboxUnknownCount;
        }

        return String.valueOf(total);
    }

    /**
     * Parses the two string totals back to int and adds them; both strings come from
     * String.valueOf of an int, so parsing succeeds.
     */
    public String getTotalCount() {
        int checked = Integer.parseInt(getTotalCheckedCount());
        int unChecked = Integer.parseInt(getTotalUnknownCount());
        int total = checked + unChecked;
        return String.valueOf(total);
    }

    @Subscribe
    public void onSNSItemLoadComplete(SNSItemLoadCompleteEvent event) {
        int total = event.items.size();
        int checked = 0;
        for (SNSItem item : event.items) {
            if (item.isConfirmed()) {
                checked++;
            }
        }

        int unKnown = total - checked;

        // Counts from each event replace, rather than add to, the previous counts of that type.
        switch (event.type) {
            case Facebook:
                mFacebookCheckedCount = checked;
                mFacebookUnknownCount = unKnown;
                break;
            case Twitter:
                mTwitterCheckedCount = checked;
                mTwitterUnknownCount = unKnown;
                break;
            case Instagram:
                mInstagramCheckedCount = checked;
                mInstagramUnknownCount = unKnown;
                break;
            case Dropbox:
                mDropboxCheckedCount = checked;
                mDropboxUnknownCount = unKnown;
                break;
            case Android:
                setAndroidCheckedCount(checked);
                setAndroidUnKnownCount(unKnown);
                // This is the unknown share in percent, 100 minus the checked share, so 7 of 10
                // confirmed gives 30. With total 0 the result is NaN, which skips the clamp and
                // casts to 0.
                double progress = 100 - ((((double) checked / ((double) total))) * 100);
                // Values strictly between 0 and 1 become 1; for example, 199 of 200 confirmed
                // gives 0.5, which becomes 1. Other values are truncated by the cast.
                if (progress > 0 && progress < 1) {
                    progress = 1;
                }
                setAndroidProgress((int) progress);
                break;
        }
        // data binding property ids
        notifyPropertyChanged(21);
        notifyPropertyChanged(23);
        notifyPropertyChanged(22);

        // A BadgeChangeEvent is posted for every event type, Android included, carrying that
        // type's unknown count.
        EventBus.getDefault().post(new BadgeChangeEvent(unKnown, event.type));
    }

    public String getAndroidCheckedCount() {
        return String.valueOf(mAndroidCheckedCount);
    }

    public void setAndroidCheckedCount(int androidCheckedCount) {
        mAndroidCheckedCount = androidCheckedCount;
        notifyPropertyChanged(2);
        notifyPropertyChanged(6);
    }

    public String getAndroidUnKnownCount() {
        return String.valueOf(mAndroidUnKnownCount);
    }

    public void setAndroidUnKnownCount(int androidUnKnownCount) {
        mAndroidUnKnownCount = androidUnKnownCount;
        notifyPropertyChanged(4);
        notifyPropertyChanged(27);
    }

    public int getAndroidProgress() {
        return mAndroidProgress;
    }

    public void setAndroidProgress(int progress) {
        mAndroidProgress = progress;
        notifyPropertyChanged(3);
    }

    /**
     * Uses only the Android counts, not the totals; a zero count switches to the zero color.
     */
    public int getCheckedTextColor() {
        int id = R.color.count_checked_text;
        if (mAndroidCheckedCount == 0) {
            id = R.color.count_zero_text;
        }
        return ContextCompat.getColor(context, id);
    }

    public int getUnknownTextColor() {
        int id = R.color.count_unknown_text;
        if (mAndroidUnKnownCount == 0) {
            id = R.color.count_zero_text;
        }
        return ContextCompat.getColor(context, id);
    }


}
