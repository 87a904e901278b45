/*
 * Backs the app detail screen with data-bound title, package name, version and icon, and builds a
 * list of permission rows for one Android item. Loading runs through EventBus: getItem stores the
 * id and asks GetItemUsecase to load it. The resulting DetailItemLoadCompleteEvent fills the
 * bindable fields and posts the permission rows as a PermissionItemLoadCompleteEvent, and a
 * finished scan reloads the same id. onCreate must run before any load so the subscriber methods
 * receive events, and onDestroy unregisters them and drops the context.
 */
package com.aldatix.privacysecurity.license.presenter.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.aldatix.privacysecurity.license.BR;
import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.data.entities.AndroidItem;
import com.aldatix.privacysecurity.license.data.entities.PermissionItem;
import com.aldatix.privacysecurity.license.data.entities.SNSItem;
import com.aldatix.privacysecurity.license.domain.event.DetailItemLoadCompleteEvent;
import com.aldatix.privacysecurity.license.domain.event.PermissionItemLoadCompleteEvent;
import com.aldatix.privacysecurity.license.domain.event.ScanItemCompleteEvent;
import com.aldatix.privacysecurity.license.domain.usecase.GetItemUsecase;
import com.aldatix.privacysecurity.license.domain.usecase.ScanItemUseCase;
import com.aldatix.privacysecurity.license.domain.usecase.UpdateItemUsecase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppDetailActivityViewModel extends BaseViewModel {

    private String title = "";
    private String packageName = "";
    private String version = "";
    private Drawable icon;
    private List<PermissionItem> permissionItems;
    /**
     * Id of the item last requested through getItem; reused when a scan completes, and 0 until
     * getItem is called.
     */
    private long itemId;

    /**
     * Used for strings and drawables; set to null in onDestroy, so the event handlers must not run
     * after that.
     */
    Context context;
    GetItemUsecase getItemUsecase;
    UpdateItemUsecase updateItemUsecase;
    ScanItemUseCase scanItemUseCase;

    @Inject
    public AppDetailActivityViewModel(Context context,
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
    public String getTitle() {
        return title;
    }

    @Bindable
    public String getPackageName() {
        return packageName;
    }

    @Bindable
    public Drawable getIcon() {
        return icon;
    }

    @Bindable
    public String getVersion() {
        return version;
    }

    /**
     * Starts a scan of Android items; completion arrives as a ScanItemCompleteEvent in
     * onScanComplete.
     */
    public void scanItem() {
        scanItemUseCase.getItem(SNSItem.Type.Android);
    }

    public void getItem(long itemId) {
        this.itemId = itemId;
        getItemUsecase.getAndroidItem(itemId);
    }

    /**
     * Maps each permission name to a title, icon and description. The name must match an
     * AndroidItem.Permission constant exactly, since Enum.valueOf throws IllegalArgumentException
     * otherwise, and constants not handled below are skipped by the default branch.
     */
    private void makePermissionItems(AndroidItem androidItem) {
        List<String> permissionList = androidItem.permissions;
        // A fresh list each time, so a reload replaces the previous rows rather than extending
        // them; a null permission list still posts an empty list.
        permissionItems = new ArrayList<>();
        if (permissionList != null) {
            for (String permission : permissionList) {
                int titleId = 0;
                int iconId = 0;
                String description = "";
                switch (AndroidItem.Permission.valueOf(permission)) {
                    case PERMISSION_PHONE:
                        titleId = R.string.permission_phone;
                        iconId = R.drawable.phone_icon;
                        description = context.getString(R.string.permission_description_phone);
                        break;
                    case PERMISSION_SMS:
                        titleId = R.string.permission_sms;
                        iconId = R.drawable.sms_icon;
                        description = context.getString(R.string.permission_description_sms);
                        break;
                    case PERMISSION_STORAGE:
                        titleId = R.string.permission_storage;
                        iconId = R.drawable.storage_icon;
                        description = context.getString(R.string.permission_description_storage);
                        break;
                    case PERMISSION_CONTACTS:
                        titleId = R.string.permission_contacts;
                        iconId = R.drawable.contacts_icon;
                        description = context.getString(R.string.permission_description_contacts);
                        break;
                    case PERMISSION_SENSORS:
                        titleId = R.string.permission_sensors;
                        iconId = R.drawable.sensors_icon;
                        description = context.getString(R.string.permission_description_sensors);
                        break;
                    case PERMISSION_LOCATION:
                        titleId = R.string.permission_location;
                        iconId = R.drawable.location_icon;
                        description = context.getString(R.string.permission_description_location);
                        break;
                    case PERMISSION_CALENDER:
                        titleId = R.string.permission_calender;
                        iconId = R.drawable.calender_icon;
                        description = context.getString(R.string.permission_description_calender);
                        break;
                    case PERMISSION_MICROPHONE:
                        titleId = R.string.permission_microphone;
                        iconId = R.drawable.microphone_icon;
                        description = context.getString(R.string.permission_description_microphone);
                        break;
                    case PERMISSION_CAMERA:
                        titleId = R.string.permission_camera;
                        iconId = R.drawable.camera_icon;
                        description = context.getString(R.string.permission_description_camera);
                        break;
                    case PERMISSION_OTHERS:
                        titleId = R.string.permission_others;
                        iconId = R.drawable.other_icon;
                        String othrePermissionItems = "";
                        // Builds one bullet line per extra permission; for [A, B] the description
                        // becomes the header text, a line break, then \n・A\n・B.
                        for (String permissionOther: androidItem.permissionOthers) {
                            othrePermissionItems += ("\n・" + permissionOther);
                        }
                        description = context.getString(R.string.detail_description_permission_others) + "\n" + othrePermissionItems;
                        break;
                    default:
                        continue;
                }
                PermissionItem permissionItem = new PermissionItem(context.getString(titleId),
                        ContextCompat.getDrawable(context, iconId),
                        description
                );
                permissionItems.add(permissionItem);
            }
        }
        // Posted after the loop so subscribers get the complete list in one event.
        EventBus.getDefault().post(new PermissionItemLoadCompleteEvent(permissionItems));
    }

    /**
     * Assumes the loaded item is an AndroidItem; the cast fails for any other item type.
     */
    @Subscribe
    public void onDetailItemLoadComplete(DetailItemLoadCompleteEvent event) {
        final AndroidItem androidItem = (AndroidItem) event.item;
        makePermissionItems(androidItem);
        title = androidItem.title;
        icon = androidItem.icon;
        // version_header is a format string that receives the item's version.
        version = context.getString(R.string.version_header, androidItem.version);
        packageName = androidItem.packagaName;
        // A bound view refreshes only for the property it is told about, so all four are notified
        // after every field has been set.
        notifyPropertyChanged(BR.title);
        notifyPropertyChanged(BR.packageName);
        notifyPropertyChanged(BR.icon);
        notifyPropertyChanged(BR.version);
    }

    /**
     * Marks the item confirmed for the check view and not confirmed for the unchecked view; clicks
     * from any other view are ignored.
     */
    public void onUpdateButtonClick(long id, View view) {
        if (view.getId() == R.id.unchecked) {
            updateItemUsecase.updateAndroidItem(id, false);
        } else if (view.getId() == R.id.check) {
            updateItemUsecase.updateAndroidItem(id, true);
        }
    }

    /**
     * Registers the subscriber methods; without this neither load nor scan events are delivered.
     */
    public void onCreate() {
        EventBus.getDefault().register(this);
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

    /**
     * Unregisters before clearing the context so no event handler runs with a null context.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        context = null;
    }

    /**
     * Reloads the item last requested, so the detail screen refreshes after a scan.
     */
    @Subscribe
    public void onScanComplete(ScanItemCompleteEvent event) {
        getItem(itemId);
    }
}
