/*
 * Backs the app list screen, which splits Android items into an unconfirmed tab at position 0 and
 * a confirmed tab at position 1, and shows counts, a progress value and an empty-tab message.
 * Items arrive through EventBus as SNSItemLoadCompleteEvent after getItem. The handler stores
 * them, posts the filtered list for the selected tab as a DatasetChangeEvent, recomputes the
 * counts and posts the unconfirmed count as a BadgeChangeEvent. Selecting a tab refilters the
 * stored items, and loads are requested on every resume and after every scan. onCreate must
 * register the subscribers before events arrive, and onDestroy unregisters them and clears the
 * context.
 */
package com.aldatix.privacysecurity.license.presenter.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.Html;

import com.aldatix.privacysecurity.license.BR;
import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.data.entities.AndroidItem;
import com.aldatix.privacysecurity.license.data.entities.SNSItem;
import com.aldatix.privacysecurity.license.domain.event.BadgeChangeEvent;
import com.aldatix.privacysecurity.license.domain.event.DatasetChangeEvent;
import com.aldatix.privacysecurity.license.domain.event.SNSItemLoadCompleteEvent;
import com.aldatix.privacysecurity.license.domain.event.ScanItemCompleteEvent;
import com.aldatix.privacysecurity.license.domain.usecase.GetItemUsecase;
import com.aldatix.privacysecurity.license.domain.usecase.ScanItemUseCase;
import com.aldatix.privacysecurity.license.domain.usecase.UpdateItemUsecase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppListActivityViewModel extends BaseViewModel {

    private Context context;
    private int checkedCount = 0;
    private int unknownCount = 0;
    /**
     * 0 selects unconfirmed items; the getters treat any other value as the confirmed tab, while
     * onTabChange filters for confirmed items only when it is 1.
     */
    private int selectedTabPosition;
    /**
     * Last list received for the Android type; null until the first load event.
     */
    private List<? extends SNSItem> items;

    GetItemUsecase getItemUsecase;
    UpdateItemUsecase updateItemUsecase;
    ScanItemUseCase scanItemUseCase;

    @Inject
    public AppListActivityViewModel(Context context,
                                    GetItemUsecase getItemUsecase,
                                    UpdateItemUsecase updateItemUsecase,
                                    ScanItemUseCase scanItemUseCase
    ) {
        this.context = context;
        this.getItemUsecase = getItemUsecase;
        this.updateItemUsecase = updateItemUsecase;
        this.scanItemUseCase = scanItemUseCase;
    }

    @Bindable
    public CharSequence getNoItemText() {
        int stringId;
        if (selectedTabPosition == 0) {
            stringId = R.string.no_item_message_unknown;
        } else {
            stringId = R.string.no_item_message_checked;
        }
        // API 24 and later take an explicit parsing mode; older versions use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(context.getString(stringId), Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(context.getString(stringId));
        }
    }

    @Bindable
    public Drawable getNoItemIcon() {
        int id;
        if (selectedTabPosition == 0) {
            id = R.drawable.ic_unknow_mark_large;
        } else {
            id = R.drawable.ic_check_circle_checked_large;
        }
        return ContextCompat.getDrawable(context, id);
    }

    @Bindable
    public String getCheckedCount() {
        return String.valueOf(checkedCount);
    }

    @Bindable
    public String getUnknownCount() {
        return String.valueOf(unknownCount);
    }

    /**
     * Percentage of items still unconfirmed, truncated to int: 3 confirmed and 1 unconfirmed give
     * 100 - 75 = 25. With no items, 0/0 is NaN, the range check is false and the cast returns 0.
     */
    @Bindable
    public int getProgress() {
        int total = checkedCount + unknownCount;
        double checkedRate = ((double) checkedCount / (double) total) * 100;
        double progress = 100 - checkedRate;

        // Keeps a small remainder visible: 1 unconfirmed out of 200 gives 0.5, which would
        // truncate to 0, so 1 is returned instead.
        if (progress > 0 && progress < 1) {
            return 1;
        }
        return (int) progress;
    }

    @Bindable
    public int getSelectedTabIndicatorColor() {
        if (selectedTabPosition == 0) {
            return ContextCompat.getColor(context, R.color.unknow_red_color);
        } else {
            return ContextCompat.getColor(context, R.color.select_blue_color);
        }
    }

    /**
     * Linear search of the loaded items that casts each match to AndroidItem; it returns null when
     * no id matches and needs a load event to have set items first.
     */
    public String getPackageName(long itemId) {

        String packageName = null;
        for (SNSItem item : items) {
            if (item.getId() == itemId) {
                packageName = ((AndroidItem) item).packagaName;
            }
        }
        return packageName;
    }

    public void scanItem() {
        scanItemUseCase.getItem(SNSItem.Type.Android);
    }

    public void getItem() {
        getItemUsecase.getAndroidDetailItems();
    }

    public void updateItem(long itemId) {
        updateItemUsecase.updataAndroidItem(itemId);
    }

    public int getSelectedTabPosition() {
        return selectedTabPosition;
    }

    /**
     * Returns a new listener on each call; only a selection acts, and reselecting the current tab
     * does nothing.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is stored before the color and empty-tab properties are refreshed,
                // because their getters read it.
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

    /**
     * Filters the stored items by confirmed state for the current tab and posts them; an empty or
     * missing list posts an empty dataset, and the empty-tab icon and text are refreshed either
     * way.
     */
    private void onTabChange() {
        boolean isConfirm = false;
        if (selectedTabPosition == 1) {
            isConfirm = true;
        }
        List<SNSItem> datas = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (SNSItem item : items) {
                if (item.isConfirmed() == isConfirm) {
                    datas.add(item);
                }
            }
        }
        notifyPropertyChanged(BR.noItemIcon);
        notifyPropertyChanged(BR.noItemText);
        notifyDatasetChange(datas);
    }

    private void notifyDatasetChange(List<? extends SNSItem> datas) {
        EventBus.getDefault().post(new DatasetChangeEvent(datas));
    }

    /**
     * Counts from the full list rather than the filtered one, so the counts and the badge cover
     * both tabs; progress depends on both counts and is notified with them.
     */
    private void onItemSizeChanged() {
        int totalSize = items.size();
        int checkCount = 0;
        for (SNSItem item : items) {
            if (item.isConfirmed()) {
                checkCount++;
            }
        }
        int unknownCount = totalSize - checkCount;
        this.checkedCount = checkCount;
        this.unknownCount = unknownCount;
        notifyPropertyChanged(BR.checkedCount);
        notifyPropertyChanged(BR.unknownCount);
        notifyPropertyChanged(BR.progress);
        EventBus.getDefault().post(new BadgeChangeEvent(this.unknownCount, SNSItem.Type.Android));
    }

    @Subscribe
    public void onSNSItemLoadComplete(SNSItemLoadCompleteEvent event) {
        // Events for other item types are ignored; the tab list is rebuilt before the counts.
        if (event.type == SNSItem.Type.Android) {
            items = event.items;
            onTabChange();
            onItemSizeChanged();
        }
    }

    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    /**
     * Reloads the items every time the screen resumes.
     */
    @Override
    public void onResume() {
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
     * Unregisters before clearing the context so no event handler runs with a null context.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        context = null;
    }

    /**
     * Reloads after a scan so the lists and counts reflect its results.
     */
    @Subscribe
    public void onScanComplete(ScanItemCompleteEvent event) {
        getItem();
    }
}
