/*
 * Backs one service card (Facebook, Twitter, Instagram or Dropbox) with data-binding values.
 * setType picks the service, and onAttach stores the context, creates PrivacySecurityInfo,
 * subscribes to the default EventBus and asks GetItemUsecase for all items. Each
 * SNSItemLoadCompleteEvent whose type matches the card is reduced by update to checked and
 * unchecked counts and a progress percent, and update then notifies the bound properties. The
 * getters derive title, icon, colors, alpha and texts from the type, the registration and scan
 * flags, and the counts. The getters that use psInfo need onAttach first, and the ones that use
 * mContext work only until onDetach.
 */
package com.aldatix.privacysecurity.license.presenter.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.aldatix.privacysecurity.license.BR;
import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.data.entities.SNSItem;
import com.aldatix.privacysecurity.license.domain.event.SNSItemLoadCompleteEvent;
import com.aldatix.privacysecurity.license.domain.usecase.GetItemUsecase;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomCardViewModel extends BaseViewModel {

    /**
     * These counts come from the most recent matching load event. Both stay 0 until one arrives,
     * which the show/hide getters read as "no items".
     */
    private int mCheckedCount = 0;
    private int mUncheckedCount = 0;
    /**
     * Percentage of items that are unchecked, from 0 to 100; only update sets it.
     */
    private int mProgress = 0;
    private Context mContext;

    private PrivacySecurityInfo psInfo;
    private GetItemUsecase getItemUsecase;


    public CustomCardViewModel(GetItemUsecase getItemUsecase) {
        this.getItemUsecase = getItemUsecase;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    public void onAttach(Context context) {
        mContext = context;
        psInfo = new PrivacySecurityInfo(context);
        // Registering before requesting the items puts the subscriber in place for any load event
        // that follows; onDetach must undo the registration.
        EventBus.getDefault().register(this);
        getItemUsecase.getAllItem();
    }

    public void onDetach() {
        EventBus.getDefault().unregister(this);
        mContext = null;
    }

    /**
     * Maps 1 to Facebook, 2 to Twitter, 3 to Instagram and 4 to Dropbox; any other value leaves
     * the current type unchanged.
     */
    public void setType(int type) {
        switch (type) {
            case 1:
                this.type = Type.Facebook;
                break;
            case 2:
                this.type = Type.Twitter;
                break;
            case 3:
                this.type = Type.Instagram;
                break;
            case 4:
                this.type = Type.Dropbox;
                break;
            default:
                break;
        }
    }


    public boolean isServiceRegistered() {
        boolean isPermission = false;
        switch (type) {
            case Facebook:
                isPermission = psInfo.isFacebookRegistered();
                break;
            case Twitter:
                isPermission = psInfo.isTwitterRegistered();
                break;
            case Instagram:
                isPermission = psInfo.isInstagramRegistered();
                break;
            case Dropbox:
                isPermission = psInfo.isDropboxRegistered();
                break;
        }
        return isPermission;
    }

    private boolean alreadyScanned() {
        boolean isScanned = false;
        switch (type) {
            case Facebook:
                isScanned = psInfo.isFacebookScanExecuted();
                break;
            case Twitter:
                isScanned = psInfo.isTwitterScanExecuted();
                break;
            case Instagram:
                isScanned = psInfo.isInstagramScanExecuted();
                break;
            case Dropbox:
                isScanned = psInfo.isDropboxScanExecuted();
                break;
        }
        return isScanned;
    }


    public int getNoItemText() {
        return alreadyScanned() ? R.string.card_no_item_nothing : R.string.card_no_item_not_scanned;
    }

    public float getAlpha() {
        return isServiceRegistered() ? 1f : 0.5f;
    }

    public int getRegisterConfigText() {
        return isServiceRegistered() ? R.string.card_register_config_text_registered : R.string.card_register_config_text_unregistered;
    }


    /**
     * When the service is registered, exactly one of this and isNeedShowNoContentsText is true:
     * progress when any item was counted, and the no-contents text when both counts are 0. When
     * the service is unregistered, both are false.
     */
    public boolean isNeedShowProgress() {
        return isServiceRegistered() && !(mCheckedCount == 0 && mUncheckedCount == 0);
    }

    public boolean isNeedShowNoContentsText() {
        return isServiceRegistered() && mCheckedCount == 0 && mUncheckedCount == 0;
    }


    public String getTitle() {
        int id = 0;
        switch (type) {
            case Facebook:
                id = R.string.facebook_title;
                break;
            case Twitter:
                id = R.string.twitter_title;
                break;
            case Instagram:
                id = R.string.instagram_title;
                break;
            case Dropbox:
                id = R.string.dropbox_title;
                break;
            default:
                return null;
        }
        return mContext.getString(id);
    }


    public Drawable getIcon() {
        int id = 0;
        switch (type) {
            case Facebook:
                id = R.drawable.card_logo_facebook;
                break;
            case Twitter:
                id = R.drawable.card_logo_twitter;
                break;
            case Instagram:
                id = R.drawable.card_logo_instagram;
                break;
            case Dropbox:
                id = R.drawable.card_logo_dropbox;
                break;
            default:
                return null;
        }
        return ContextCompat.getDrawable(mContext, id);
    }

    public String getCheckedCount() {
        return String.valueOf(mCheckedCount);
    }

    /**
     * Falls back to the zero color when there are no checked items, so a count of 0 is drawn
     * differently from a positive one.
     */
    public int getCheckedTextColor() {
        int id = R.color.count_checked_text;
        if (mCheckedCount == 0) {
            id = R.color.count_zero_text;
        }
        return ContextCompat.getColor(mContext, id);
    }

    public String getUncheckedCount() {
        return String.valueOf(mUncheckedCount);
    }

    public int getUncheckedTextColor() {
        int id = R.color.count_unknown_text;
        if (mUncheckedCount == 0) {
            id = R.color.count_zero_text;
        }
        return ContextCompat.getColor(mContext, id);
    }

    public int getProgress() {
        return mProgress;
    }

    @Subscribe
    public void onSNSItemLoadComplete(SNSItemLoadCompleteEvent event) {
        // Events for other services are ignored, so each card reflects only its own item list.
        if (checkType(event.type)) {
            int total = event.items.size();
            int checked = 0;
            for (SNSItem item : event.items) {
                if (item.isConfirmed()) {
                    checked++;
                }
            }
            update(total, checked);
        }

    }

    /**
     * Compares across two enums, the card's Type and SNSItem.Type, by matching the four service
     * names pair by pair; any other combination returns false.
     */
    private boolean checkType(SNSItem.Type type) {
        if (this.type == Type.Facebook && type == SNSItem.Type.Facebook) {
            return true;
        }
        if (this.type == Type.Twitter && type == SNSItem.Type.Twitter) {
            return true;
        }
        if (this.type == Type.Instagram && type == SNSItem.Type.Instagram) {
            return true;
        }
        if (this.type == Type.Dropbox && type == SNSItem.Type.Dropbox) {
            return true;
        }
        return false;
    }

    private void update(int totalCount, int checkedCount) {
        // unchecked = total - checked; for example, 10 items with 7 confirmed give 3 unchecked.
        int unknown = totalCount - checkedCount;

        mCheckedCount = checkedCount;
        mUncheckedCount = unknown;

        // This is the unchecked share in percent, for example 3 of 10 gives 30.0. With totalCount
        // 0 the division is 0/0, the NaN fails both comparisons below, and (int) NaN is 0, so
        // progress becomes 0.
        double progress = (((double) mUncheckedCount / ((double) totalCount)) * 100);
        // A share strictly between 0 and 1 is raised to 1 so that a few unchecked items still
        // show; for example, 1 of 200 gives 0.5, stored as 1. Other values are truncated, so 3 of
        // 7 gives 42.857, stored as 42.
        if (progress > 0 && progress < 1) {
            mProgress = 1;
        } else {
            mProgress = (int) progress;
        }

        // data binding property ids
        notifyPropertyChanged(BR.checkedCount);
        notifyPropertyChanged(6);
        notifyPropertyChanged(24);
        notifyPropertyChanged(25);
        notifyPropertyChanged(BR.progress);
        notifyPropertyChanged(BR.noItemText);
        notifyPropertyChanged(17);
        notifyPropertyChanged(1);
        notifyPropertyChanged(10);
        notifyPropertyChanged(11);

    }

}
