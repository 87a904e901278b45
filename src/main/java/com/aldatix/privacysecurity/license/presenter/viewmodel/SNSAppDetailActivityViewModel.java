package com.aldatix.privacysecurity.license.presenter.viewmodel;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.aldatix.privacysecurity.license.data.entities.DropboxItem;
import com.aldatix.privacysecurity.license.data.entities.FacebookItem;
import com.aldatix.privacysecurity.license.data.entities.InstagramItem;
import com.aldatix.privacysecurity.license.data.entities.PermissionItem;
import com.aldatix.privacysecurity.license.data.entities.SNSItem;
import com.aldatix.privacysecurity.license.data.entities.TwitterItem;
import com.aldatix.privacysecurity.license.domain.event.DetailItemLoadCompleteEvent;
import com.aldatix.privacysecurity.license.domain.event.PermissionItemLoadCompleteEvent;
import com.aldatix.privacysecurity.license.domain.usecase.GetItemUsecase;
import com.aldatix.privacysecurity.license.domain.usecase.RevokeItemUsecase;
import com.aldatix.privacysecurity.license.domain.usecase.UpdateItemUsecase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SNSAppDetailActivityViewModel extends BaseViewModel {

    Context context;

    GetItemUsecase getItemUsecase;

    UpdateItemUsecase updateItemUsecase;

    RevokeItemUsecase revokeItemUsecase;

    private String title = "";

    private String iconUrl;

    private String publisher = "";

    private List<PermissionItem> permissionItems;

    public SNSAppDetailActivityViewModel(Context context, GetItemUsecase getItemUsecase, UpdateItemUsecase updateItemUsecase, RevokeItemUsecase revokeItemUsecase) {
        this.context = context;
        this.getItemUsecase = getItemUsecase;
        this.updateItemUsecase = updateItemUsecase;
        this.revokeItemUsecase = revokeItemUsecase;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getInstagramIconText() {
        return title.length() > 0 ? title.substring(0, 1) : "";
    }

    public void getPermissionItem(long id) {
        switch (type) {
            case Facebook: {
                getItemUsecase.getFacebookItem(id);
                break;
            }
            case Twitter: {
                getItemUsecase.getTwitterItem(id);
                break;
            }
            case Instagram: {
                getItemUsecase.getInstagramItem(id);
                break;
            }
            case Dropbox: {
                getItemUsecase.getDropboxItem(id);
                break;
            }
        }
    }

    @Subscribe
    public void onDetailItemLoadComplete(DetailItemLoadCompleteEvent event) {
        SNSItem snsItem = event.item;
        makePermissionItems(snsItem);
    }

    private void makePermissionItems(SNSItem snsItem) {
        permissionItems = new ArrayList<>();
        switch (snsItem.getType()) {
            case Facebook: {
                FacebookItem facebookItem = (FacebookItem) snsItem;
                makePermissionItems(facebookItem);
                break;
            }
            case Twitter: {
                TwitterItem twitterItem = (TwitterItem) snsItem;
                makePermissionItems(twitterItem);
                break;
            }
            case Instagram: {
                InstagramItem instagramItem = (InstagramItem) snsItem;
                makePermissionItems(instagramItem);
                break;
            }
            case Dropbox: {
                DropboxItem dropboxItem = (DropboxItem) snsItem;
                makePermissionItems(dropboxItem);
                break;
            }
        }
    }

    private void makePermissionItems(FacebookItem facebookItem) {
        this.title = facebookItem.title;
        this.iconUrl = facebookItem.iconUrl;
        this.publisher = facebookItem.publisher;
        notifyPropertyChanged(20);
        notifyPropertyChanged(8);
        notifyPropertyChanged(16);
        List<String> permissions = facebookItem.permissions;
        if (permissions != null && permissions.size() > 0) {
            int permissionItemsIndex = 0;
            for (String permission : permissions) {
                String additionalExplain = facebookItem.permissionItems.get(permissionItemsIndex);
                permissionItemsIndex++;
                int nameResId, iconResId, explainResId;
                switch (FacebookItem.Permission.valueOf(permission)) {
                    case PERMISSION_PUBLIC_PROFILE: {
                        nameResId = 2131165270;
                        iconResId = 2130837599;
                        explainResId = 2131165337;
                        additionalExplain = "";
                        break;
                    }
                    case PERMISSION_SELECTED_PROFILE: {
                        nameResId = 2131165271;
                        iconResId = 2130837600;
                        explainResId = 2131165339;
                        break;
                    }
                    case PERMISSION_FRIEND: {
                        nameResId = 2131165272;
                        iconResId = 2130837601;
                        explainResId = 2131165332;
                        break;
                    }
                    case PERMISSION_MAIL: {
                        nameResId = 2131165273;
                        iconResId = 2130837602;
                        explainResId = 2131165334;
                        break;
                    }
                    case PERMISSION_ACTION: {
                        nameResId = 2131165274;
                        iconResId = 2130837603;
                        explainResId = 2131165328;
                        break;
                    }
                    case PERMISSION_GROUP: {
                        nameResId = 2131165275;
                        iconResId = 2130837604;
                        explainResId = 2131165333;
                        break;
                    }
                    case PERMISSION_PUBLISH: {
                        nameResId = 2131165276;
                        iconResId = 2130837605;
                        explainResId = 2131165338;
                        break;
                    }
                    case PERMISSION_PAGE: {
                        nameResId = 2131165277;
                        iconResId = 2130837606;
                        explainResId = 2131165336;
                        break;
                    }
                    case PERMISSION_EVENT: {
                        nameResId = 2131165278;
                        iconResId = 2130837607;
                        explainResId = 2131165331;
                        additionalExplain = "";
                        break;
                    }
                    case PERMISSION_ADS: {
                        nameResId = 2131165279;
                        iconResId = 2130837608;
                        explainResId = 2131165329;
                        break;
                    }
                    case PERMISSION_MESSAGE: {
                        nameResId = 2131165280;
                        iconResId = 2130837609;
                        explainResId = 2131165335;
                        break;
                    }
                    case PERMISSION_ETC: {
                        nameResId = 2131165281;
                        iconResId = 2130837610;
                        explainResId = 2131165330;
                        break;
                    }
                    default: {
                        continue;
                    }
                }
                PermissionItem item = new PermissionItem(context.getString(nameResId),
                        ContextCompat.getDrawable(context, iconResId),
                        context.getString(explainResId) + additionalExplain);
                permissionItems.add(item);
            }
        }
        EventBus.getDefault().post(new PermissionItemLoadCompleteEvent(permissionItems));
    }

    private void makePermissionItems(TwitterItem twitterItem) {
        this.title = twitterItem.title;
        this.iconUrl = twitterItem.iconUrl;
        this.publisher = twitterItem.publisher;
        notifyPropertyChanged(20);
        notifyPropertyChanged(8);
        notifyPropertyChanged(16);
        int nameResId, iconResId;
        String explainResId;

        switch (twitterItem.permission) {
            case 1: {
                nameResId = 2131165399;
                iconResId = 2130837620;
                explainResId = context.getString(2131165347);
                break;
            }
            case 2: {
                nameResId = 2131165400;
                iconResId = 2130837621;
                explainResId = context.getString(2131165346);
                break;
            }
            case 3: {
                nameResId = 2131165401;
                iconResId = 2130837622;
                explainResId = context.getString(2131165348);
                break;
            }
            default: {
                return;
            }
        }

        PermissionItem item = new PermissionItem(context.getString(nameResId),
                ContextCompat.getDrawable(context, iconResId),
                explainResId);
        permissionItems.add(item);
        EventBus.getDefault().post(new PermissionItemLoadCompleteEvent(permissionItems));
    }

    private void makePermissionItems(InstagramItem instagramItem) {
        this.title = instagramItem.title;
        this.iconUrl = instagramItem.iconUrl;
        this.publisher = instagramItem.publisher;
        notifyPropertyChanged(20);
        notifyPropertyChanged(8);
        notifyPropertyChanged(16);
        notifyPropertyChanged(9);
        List<String> permissions = instagramItem.permissions;
        for (String permission : permissions) {
            int nameResId, iconResId;
            String explainResId;
            switch (InstagramItem.Permission.valueOf(permission)) {
                case PERMISSION_BASIC: {
                    nameResId = 2131165282;
                    iconResId = 2130837614;
                    explainResId = context.getString(2131165340);
                    break;
                }
                case PERMISSION_COMMENTS: {
                    nameResId = 2131165283;
                    iconResId = 2130837615;
                    explainResId = context.getString(2131165341);
                    break;
                }
                case PERMISSION_FOLLOWER_LIST: {
                    nameResId = 2131165284;
                    iconResId = 2130837616;
                    explainResId = context.getString(2131165342);
                    break;
                }
                case PERMISSION_LIKES: {
                    nameResId = 2131165285;
                    iconResId = 2130837617;
                    explainResId = context.getString(2131165343);
                    break;
                }
                case PERMISSION_PUBLIC_CONTENT: {
                    nameResId = 2131165286;
                    iconResId = 2130837618;
                    explainResId = context.getString(2131165344);
                    break;
                }
                case PERMISSION_RELATIONSHIPS: {
                    nameResId = 2131165287;
                    iconResId = 2130837619;
                    explainResId = context.getString(2131165345);
                    break;
                }
                default: {
                    continue;
                }
            }

            PermissionItem item = new PermissionItem(context.getString(nameResId),
                    ContextCompat.getDrawable(context, iconResId),
                    explainResId);
            permissionItems.add(item);
        }
        EventBus.getDefault().post(new PermissionItemLoadCompleteEvent(permissionItems));
    }

    private void makePermissionItems(DropboxItem dropboxItem) {
        this.title = dropboxItem.title;
        this.iconUrl = dropboxItem.iconUrl;
        this.publisher = dropboxItem.publisher;
        notifyPropertyChanged(20);
        notifyPropertyChanged(8);
        notifyPropertyChanged(16);
        int nameResId, iconResId;
        String explainResId;

        switch (dropboxItem.permission) {
            case 1: {
                nameResId = 2131165256;
                iconResId = 2130837597;
                explainResId = context.getString(2131165326);
                break;
            }
            case 2: {
                nameResId = 2131165257;
                iconResId = 2130837598;
                explainResId = context.getString(2131165327);
                break;
            }
            default: {
                return;
            }
        }

        PermissionItem item = new PermissionItem(context.getString(nameResId),
                ContextCompat.getDrawable(context, iconResId),
                explainResId);
        permissionItems.add(item);
        EventBus.getDefault().post(new PermissionItemLoadCompleteEvent(permissionItems));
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

    public void onUpdateButtonClick(long id, View view) {
        boolean confirmed = false;
        if (view.getId() == 2131624214) {
            confirmed = false;
        } else if (view.getId() == 2131624215) {
            confirmed = true;
        }

        switch (type) {
            case Facebook: {
                updateItemUsecase.updateFacebookItem(id, confirmed);
                break;
            }
            case Twitter: {
                updateItemUsecase.updateTwitterItem(id, confirmed);
                break;
            }
            case Instagram: {
                updateItemUsecase.updateInstagramItem(id, confirmed);
                break;
            }
            case Dropbox: {
                updateItemUsecase.updateDropboxItem(id, confirmed);
                break;
            }
        }

    }

    public void onRevokeButtonClick(long id) {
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

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        context = null;
    }
}
