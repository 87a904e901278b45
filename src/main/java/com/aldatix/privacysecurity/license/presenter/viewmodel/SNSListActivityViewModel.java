/*
 * Backs a list screen of connected apps for one chosen service. setType picks the service, and
 * onResume asks GetItemUsecase for all items. The SNSItemLoadCompleteEvent handler keeps only
 * events for that service, stores the items, filters them by the selected tab and recomputes the
 * confirmed and unknown counts. Tab 0 shows unconfirmed items and tab 1 shows confirmed ones. The
 * filtered list goes out as a DatasetChangeEvent and the unknown count as a BadgeChangeEvent on
 * the default EventBus. Registration starts in onCreate and ends in onDestroy.
 */
package com.aldatix.privacysecurity.license.presenter.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.Html;

import com.aldatix.privacysecurity.license.BR;
import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.data.entities.SNSItem;
import com.aldatix.privacysecurity.license.domain.event.BadgeChangeEvent;
import com.aldatix.privacysecurity.license.domain.event.DatasetChangeEvent;
import com.aldatix.privacysecurity.license.domain.event.SNSItemLoadCompleteEvent;
import com.aldatix.privacysecurity.license.domain.usecase.GetItemUsecase;
import com.aldatix.privacysecurity.license.domain.usecase.RevokeItemUsecase;
import com.aldatix.privacysecurity.license.domain.usecase.UpdateItemUsecase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SNSListActivityViewModel extends BaseViewModel {

    private Context context;

    GetItemUsecase getItemUsecase;

    UpdateItemUsecase updateItemUsecase;

    RevokeItemUsecase revokeItemUsecase;

    /**
     * Defaults to 0, the unconfirmed tab, until a tab is selected.
     */
    private int selectedTabPosition;

    private int checkedCount = 0;

    private int unknownCount = 0;

    /**
     * Null until the first matching load; holds every item for the service, across both tabs.
     */
    private List<? extends SNSItem> items;

    public SNSListActivityViewModel(
            Context context,
            GetItemUsecase getItemUsecase,
            UpdateItemUsecase updateItemUsecase,
            RevokeItemUsecase revokeItemUsecase) {
        this.context = context;
        this.getItemUsecase = getItemUsecase;
        this.updateItemUsecase = updateItemUsecase;
        this.revokeItemUsecase = revokeItemUsecase;
    }

    public void setType(int value) {
        switch (value) {
            case 1:
                type = Type.Facebook;
                break;
            case 2:
                type = Type.Twitter;
                break;
            case 3:
                type = Type.Instagram;
                break;
            case 4:
                type = Type.Dropbox;
                break;
        }
    }

    /**
     * Tab 0 uses the unknown text and every other position uses the checked text. The string is
     * parsed as HTML, with FROM_HTML_MODE_LEGACY on API 24 and up and the one-argument call below
     * that.
     */
    public CharSequence getNoItemText() {
        int resId;
        if (selectedTabPosition == 0) {
            resId = R.string.sns_list_no_item_unknown;
        } else {
            resId = R.string.sns_list_no_item_checked;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(context.getString(resId), Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(context.getString(resId));
    }

    public Drawable getNoItemIcon() {
        int resId;
        if (selectedTabPosition == 0) {
            resId = R.drawable.ic_sns_no_item_unknown;
        } else {
            resId = R.drawable.ic_sns_no_item_checked;
        }
        return ContextCompat.getDrawable(context, resId);
    }

    public String getCheckedCount() {
        return String.valueOf(checkedCount);
    }

    public String getUnknownCount() {
        return String.valueOf(unknownCount);
    }

    /**
     * Gives the unconfirmed share as a percentage: 3 confirmed and 1 unknown give 100 - 75 = 25.
     * Values strictly between 0 and 1 are raised to 1, so 199 confirmed and 1 unknown give 0.5,
     * shown as 1. With no items the division is 0/0, which is NaN, and the int cast returns 0.
     */
    public int getProgress() {
        double progress = 100.0 - (double) checkedCount / (checkedCount + unknownCount) * 100.0;
        if (0 < progress && progress < 1) {
            return 1;
        } else {
            return (int) progress;
        }
    }

    /**
     * Returns null when type matches none of the listed services.
     */
    public String getTitle() {
        int resId;
        switch (type) {
            case Facebook:
                resId = R.string.facebook_title;
                break;
            case Twitter:
                resId = R.string.twitter_title;
                break;
            case Instagram:
                resId = R.string.instagram_title;
                break;
            case Dropbox:
                resId = R.string.dropbox_title;
                break;
            default:
                return null;
        }
        return context.getString(resId);
    }

    public int getSelectedTabIndicatorColor() {
        if (selectedTabPosition == 0)
            return ContextCompat.getColor(context, R.color.unknow_red_color);
        else
            return ContextCompat.getColor(context, R.color.select_blue_color);
    }

    public void revokItem(long id) {
        switch (type) {

            case Facebook: {
                revokeItemUsecase.revokeFacebookItem(id);
                break;
            }
            case Twitter: {
                revokeItemUsecase.revokeTwitterItem(id);
                break;
            }
            case Instagram: {
                revokeItemUsecase.revokeInstagramItem(id);
                break;
            }
            case Dropbox: {
                revokeItemUsecase.revokeDropboxItem(id);
                break;
            }
        }
    }

    /**
     * Only starts the load; the items arrive later through onSNSItemLoadComplete.
     */
    public void getItem() {
        switch (type) {

            case Facebook: {
                getItemUsecase.getFacebookItems();
                break;
            }
            case Twitter: {
                getItemUsecase.getTwitterItems();
                break;
            }
            case Instagram: {
                getItemUsecase.getInstagramItems();
                break;
            }
            case Dropbox: {
                getItemUsecase.getDropboxItems();
                break;
            }
        }
    }

    /**
     * Routes by service; unlike the detail screen, no confirmed flag is passed.
     */
    public void updateItem(Long id) {
        switch (type) {

            case Facebook: {
                updateItemUsecase.updateFacebookItem(id);
                break;
            }
            case Twitter: {
                updateItemUsecase.updateTwitterItem(id);
                break;
            }
            case Instagram: {
                updateItemUsecase.updateInstagramItem(id);
                break;
            }
            case Dropbox: {
                updateItemUsecase.updateDropboxItem(id);
                break;
            }
        }
    }

    public int getSelectedTabPosition() {
        return selectedTabPosition;
    }

    /**
     * Each call returns a new listener that reacts only to selection changes; reselecting the
     * current tab refreshes nothing.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is stored before notifying, so the indicator color and the filter
                // below both read the new tab.
                selectedTabPosition = tab.getPosition();
                notifyPropertyChanged(BR.selectedTabIndicatorColor);
                onTabChange();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    private void onTabChange() {

        // Only tab 1 shows confirmed items; any other position shows unconfirmed ones.
        boolean reliable = selectedTabPosition == 1 ? true : false;

        List<SNSItem> broadcastItems = new ArrayList<>();

        // Before any load the filtered list is empty but is still posted, so the no-item view can
        // update.
        if (items != null && items.size() > 0) {
            for (SNSItem item : items) {
                if (item.isConfirmed() == reliable) {
                    broadcastItems.add(item);
                }
            }
        }

        notifyPropertyChanged(BR.noItemIcon);
        notifyPropertyChanged(BR.noItemText);
        notifyDatasetChange(broadcastItems);
    }

    /**
     * Counts over the whole item list, not the filtered one, and needs items to be set already.
     * For example, 5 items with 2 confirmed give checked 2 and unknown 3.
     */
    private void onItemSizeChanged(SNSItem.Type type) {
        int all = items.size();
        int checked = 0;
        for (SNSItem item : items) {
            if (item.isConfirmed()) {
                checked++;
            }
        }
        int unknown = all - checked;

        this.checkedCount = checked;
        this.unknownCount = unknown;
        notifyPropertyChanged(BR.checkedCount);
        notifyPropertyChanged(BR.unknownCount);
        notifyPropertyChanged(BR.progress);

        // The badge event carries both the unknown count and the service type, so listeners can
        // tell services apart.
        EventBus.getDefault().post(new BadgeChangeEvent(unknownCount, type));

    }

    @Subscribe
    public void onSNSItemLoadComplete(SNSItemLoadCompleteEvent event) {
        // Events for other services are ignored, because every registered instance on the default
        // bus receives each load.
        if (checkType(event.type)) {
            // Items are stored before both calls below, since each of them reads the list.
            items = event.items;
            onTabChange();
            onItemSizeChanged(event.type);

        }
    }

    /**
     * Pairs the view model's Type with the item's Type by name; a null or unmatched type gives
     * false.
     */
    private boolean checkType(SNSItem.Type type) {
        if ((this.type == Type.Facebook && type == SNSItem.Type.Facebook)
                || (this.type == Type.Twitter && type == SNSItem.Type.Twitter)
                || (this.type == Type.Instagram && type == SNSItem.Type.Instagram)
                || (this.type == Type.Dropbox && type == SNSItem.Type.Dropbox)) {
            return true;
        } else {
            return false;
        }
    }

    private void notifyDatasetChange(List<? extends SNSItem> items) {
        EventBus.getDefault().post(new DatasetChangeEvent(items));
    }

    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        // Requests a fresh load every time the screen resumes.
        getItem();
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

    /**
     * Unregisters before releasing the context, so no later load event can reach code that needs
     * it.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        context = null;
    }
}
