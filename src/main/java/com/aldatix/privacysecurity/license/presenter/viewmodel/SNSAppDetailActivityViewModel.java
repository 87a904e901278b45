/*
 * Backs the detail screen for one connected app of a chosen service: Facebook, Twitter, Instagram
 * or Dropbox. setType picks the service, and getPermissionItem asks GetItemUsecase to load the
 * item. The result comes back through the default EventBus as a DetailItemLoadCompleteEvent. The
 * handler copies the item's title, icon URL and publisher into bindable properties, turns its
 * permissions into localized PermissionItem rows and posts them as a
 * PermissionItemLoadCompleteEvent. Update and revoke clicks go to the use case for the selected
 * service. onCreate must register with the bus before a load is requested, and onDestroy
 * unregisters and drops the context.
 */
package com.aldatix.privacysecurity.license.presenter.viewmodel;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.aldatix.privacysecurity.license.BR;
import com.aldatix.privacysecurity.license.R;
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

    /**
     * Resolves strings and drawables while rows are built; onDestroy sets it to null, so no row
     * can be built after that.
     */
    Context context;

    GetItemUsecase getItemUsecase;

    UpdateItemUsecase updateItemUsecase;

    RevokeItemUsecase revokeItemUsecase;

    /**
     * Starts as an empty string rather than null so getInstagramIconText can read its length
     * before any item has loaded.
     */
    private String title = "";

    /**
     * Stays null until the first item has loaded.
     */
    private String iconUrl;

    private String publisher = "";

    /**
     * Replaced with a new list on each load, so rows from an earlier item never appear in the next
     * event's list.
     */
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

    /**
     * Returns the first character of the title, so "Photos" gives "P". While the title is empty it
     * returns an empty string, which avoids the exception substring(0, 1) would throw.
     */
    public String getInstagramIconText() {
        return title.length() > 0 ? title.substring(0, 1) : "";
    }

    /**
     * Only starts the load for the service chosen by setType; the item arrives later through
     * onDetailItemLoadComplete, not as a return value.
     */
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

    /**
     * EventBus calls this only while the object is registered, between onCreate and onDestroy.
     */
    @Subscribe
    public void onDetailItemLoadComplete(DetailItemLoadCompleteEvent event) {
        SNSItem snsItem = event.item;
        makePermissionItems(snsItem);
    }

    /**
     * Resets the row list, then casts by the item's own type tag to pick the matching overload.
     * The tag and the runtime class must agree, or the cast throws ClassCastException.
     */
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

    /**
     * Copies the header fields and fires their change notifications before any rows are built, so
     * the header updates even when the permission list is empty.
     */
    private void makePermissionItems(FacebookItem facebookItem) {
        this.title = facebookItem.title;
        this.iconUrl = facebookItem.iconUrl;
        this.publisher = facebookItem.publisher;
        notifyPropertyChanged(BR.title);
        notifyPropertyChanged(8);
        notifyPropertyChanged(16);
        List<String> permissions = facebookItem.permissions;
        // A null or empty permission list builds no rows, but the empty list is still posted at
        // the end.
        if (permissions != null && permissions.size() > 0) {
            int permissionItemsIndex = 0;
            for (String permission : permissions) {
                // Extra text is read from facebookItem.permissionItems at the same position as the
                // permission, so the third permission pairs with the third extra string. The index
                // moves forward before the switch, which keeps the two lists aligned even when an
                // entry is skipped.
                String additionalExplain = facebookItem.permissionItems.get(permissionItemsIndex);
                permissionItemsIndex++;
                int nameResId, iconResId, explainResId;
                // valueOf throws IllegalArgumentException for a string that names no Permission
                // constant, so each entry must match a constant name exactly.
                switch (FacebookItem.Permission.valueOf(permission)) {
                    case PERMISSION_PUBLIC_PROFILE: {
                        nameResId = R.string.facebook_permission_public_profile;
                        iconResId = R.drawable.facebook_permission_public_profile;
                        explainResId = R.string.facebook_explain_public_profile;
                        // Public profile rows show only the standard explanation; any extra text
                        // for them is dropped.
                        additionalExplain = "";
                        break;
                    }
                    case PERMISSION_SELECTED_PROFILE: {
                        nameResId = R.string.facebook_permission_selected_profile;
                        iconResId = R.drawable.facebook_permission_selected_profile;
                        explainResId = R.string.facebook_explain_selected_profile;
                        break;
                    }
                    case PERMISSION_FRIEND: {
                        nameResId = R.string.facebook_permission_friend;
                        iconResId = R.drawable.facebook_permission_friend;
                        explainResId = R.string.facebook_explain_friend;
                        break;
                    }
                    case PERMISSION_MAIL: {
                        nameResId = R.string.facebook_permission_mail;
                        iconResId = R.drawable.facebook_permission_mail;
                        explainResId = R.string.facebook_explain_mail;
                        break;
                    }
                    case PERMISSION_ACTION: {
                        nameResId = R.string.facebook_permission_action;
                        iconResId = R.drawable.facebook_permission_action;
                        explainResId = R.string.facebook_explain_action;
                        break;
                    }
                    case PERMISSION_GROUP: {
                        nameResId = R.string.facebook_permission_group;
                        iconResId = R.drawable.facebook_permission_group;
                        explainResId = R.string.facebook_explain_group;
                        break;
                    }
                    case PERMISSION_PUBLISH: {
                        nameResId = R.string.facebook_permission_publish;
                        iconResId = R.drawable.facebook_permission_publish;
                        explainResId = R.string.facebook_explain_publish;
                        break;
                    }
                    case PERMISSION_PAGE: {
                        nameResId = R.string.facebook_permission_page;
                        iconResId = R.drawable.facebook_permission_page;
                        explainResId = R.string.facebook_explain_page;
                        break;
                    }
                    case PERMISSION_EVENT: {
                        nameResId = R.string.facebook_permission_event;
                        iconResId = R.drawable.facebook_permission_event;
                        explainResId = R.string.facebook_explain_event;
                        // Event rows also drop their extra text and show only the standard
                        // explanation.
                        additionalExplain = "";
                        break;
                    }
                    case PERMISSION_ADS: {
                        nameResId = R.string.facebook_permission_ads;
                        iconResId = R.drawable.facebook_permission_ads;
                        explainResId = R.string.facebook_explain_ads;
                        break;
                    }
                    case PERMISSION_MESSAGE: {
                        nameResId = R.string.facebook_permission_message;
                        iconResId = R.drawable.facebook_permission_message;
                        explainResId = R.string.facebook_explain_message;
                        break;
                    }
                    case PERMISSION_ETC: {
                        nameResId = R.string.facebook_permission_etc;
                        iconResId = R.drawable.facebook_permission_etc;
                        explainResId = R.string.facebook_explain_etc;
                        break;
                    }
                    // Skips the entry without adding a row; the index was already advanced above.
                    default: {
                        continue;
                    }
                }
                // The explanation is the localized base text followed directly by the extra text
                // with no separator, so base "A" and extra "B" give "AB".
                PermissionItem item = new PermissionItem(context.getString(nameResId),
                        ContextCompat.getDrawable(context, iconResId),
                        context.getString(explainResId) + additionalExplain);
                permissionItems.add(item);
            }
        }
        // Posted on the default bus after every Facebook load, with an empty list when no rows
        // were built.
        EventBus.getDefault().post(new PermissionItemLoadCompleteEvent(permissionItems));
    }

    /**
     * A single access-level code produces one row: 1, 2 and 3 select the read, read_write and
     * read_write_dm resources.
     */
    private void makePermissionItems(TwitterItem twitterItem) {
        this.title = twitterItem.title;
        this.iconUrl = twitterItem.iconUrl;
        this.publisher = twitterItem.publisher;
        notifyPropertyChanged(BR.title);
        notifyPropertyChanged(8);
        notifyPropertyChanged(16);
        int nameResId, iconResId;
        String explanation;

        switch (twitterItem.permission) {
            case 1: {
                nameResId = R.string.twitter_permission_read;
                iconResId = R.drawable.twitter_permission_read;
                explanation = context.getString(R.string.twitter_explain_read);
                break;
            }
            case 2: {
                nameResId = R.string.twitter_permission_read_write;
                iconResId = R.drawable.twitter_permission_read_write;
                explanation = context.getString(R.string.twitter_explain_read_write);
                break;
            }
            case 3: {
                nameResId = R.string.twitter_permission_read_write_dm;
                iconResId = R.drawable.twitter_permission_read_write_dm;
                explanation = context.getString(R.string.twitter_explain_read_write_dm);
                break;
            }
            default: {
                // Any other code returns before posting, so no PermissionItemLoadCompleteEvent is
                // sent for this load.
                return;
            }
        }

        PermissionItem item = new PermissionItem(context.getString(nameResId),
                ContextCompat.getDrawable(context, iconResId),
                explanation);
        permissionItems.add(item);
        EventBus.getDefault().post(new PermissionItemLoadCompleteEvent(permissionItems));
    }

    /**
     * Requires a non-null permissions list, and each entry must name an InstagramItem.Permission
     * constant or valueOf throws.
     */
    private void makePermissionItems(InstagramItem instagramItem) {
        this.title = instagramItem.title;
        this.iconUrl = instagramItem.iconUrl;
        this.publisher = instagramItem.publisher;
        notifyPropertyChanged(BR.title);
        notifyPropertyChanged(8);
        notifyPropertyChanged(16);
        notifyPropertyChanged(9);
        List<String> permissions = instagramItem.permissions;
        for (String permission : permissions) {
            int nameResId, iconResId;
            String explanation;
            switch (InstagramItem.Permission.valueOf(permission)) {
                case PERMISSION_BASIC: {
                    nameResId = R.string.instagram_permission_basic;
                    iconResId = R.drawable.instagram_permission_basic;
                    explanation = context.getString(R.string.instagram_explain_basic);
                    break;
                }
                case PERMISSION_COMMENTS: {
                    nameResId = R.string.instagram_permission_comments;
                    iconResId = R.drawable.instagram_permission_comments;
                    explanation = context.getString(R.string.instagram_explain_comments);
                    break;
                }
                case PERMISSION_FOLLOWER_LIST: {
                    nameResId = R.string.instagram_permission_follower_list;
                    iconResId = R.drawable.instagram_permission_follower_list;
                    explanation = context.getString(R.string.instagram_explain_follower_list);
                    break;
                }
                case PERMISSION_LIKES: {
                    nameResId = R.string.instagram_permission_likes;
                    iconResId = R.drawable.instagram_permission_likes;
                    explanation = context.getString(R.string.instagram_explain_likes);
                    break;
                }
                case PERMISSION_PUBLIC_CONTENT: {
                    nameResId = R.string.instagram_permission_public_content;
                    iconResId = R.drawable.instagram_permission_public_content;
                    explanation = context.getString(R.string.instagram_explain_public_content);
                    break;
                }
                case PERMISSION_RELATIONSHIPS: {
                    nameResId = R.string.instagram_permission_relationships;
                    iconResId = R.drawable.instagram_permission_relationships;
                    explanation = context.getString(R.string.instagram_explain_relationships);
                    break;
                }
                // Skips the entry without adding a row.
                default: {
                    continue;
                }
            }

            PermissionItem item = new PermissionItem(context.getString(nameResId),
                    ContextCompat.getDrawable(context, iconResId),
                    explanation);
            permissionItems.add(item);
        }
        // Posted after every Instagram load, even when every entry was skipped.
        EventBus.getDefault().post(new PermissionItemLoadCompleteEvent(permissionItems));
    }

    /**
     * Codes 1 and 2 select the app_folder or full_dropbox resources; any other code returns before
     * an event is posted.
     */
    private void makePermissionItems(DropboxItem dropboxItem) {
        this.title = dropboxItem.title;
        this.iconUrl = dropboxItem.iconUrl;
        this.publisher = dropboxItem.publisher;
        notifyPropertyChanged(BR.title);
        notifyPropertyChanged(8);
        notifyPropertyChanged(16);
        int nameResId, iconResId;
        String explanation;

        switch (dropboxItem.permission) {
            case 1: {
                nameResId = R.string.dropbox_permission_app_folder;
                iconResId = R.drawable.dropbox_permission_app_folder;
                explanation = context.getString(R.string.dropbox_explain_app_folder);
                break;
            }
            case 2: {
                nameResId = R.string.dropbox_permission_full_dropbox;
                iconResId = R.drawable.dropbox_permission_full_dropbox;
                explanation = context.getString(R.string.dropbox_explain_full_dropbox);
                break;
            }
            default: {
                return;
            }
        }

        PermissionItem item = new PermissionItem(context.getString(nameResId),
                ContextCompat.getDrawable(context, iconResId),
                explanation);
        permissionItems.add(item);
        EventBus.getDefault().post(new PermissionItemLoadCompleteEvent(permissionItems));
    }

    /**
     * Maps 1 through 4 to Facebook, Twitter, Instagram and Dropbox; any other value leaves type
     * unchanged.
     */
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
     * The clicked view's id sets the flag: detail_btncheck sends true, while detail_btnUncheck or
     * any other id sends false.
     */
    public void onUpdateButtonClick(long id, View view) {
        boolean confirmed = false;
        if (view.getId() == R.id.detail_btnUncheck) {
            confirmed = false;
        } else if (view.getId() == R.id.detail_btncheck) {
            confirmed = true;
        }

        // Routes the flag to the update method for the service chosen in setType.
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

    /**
     * Routes by the service chosen in setType; any result comes from the use case, not from this
     * method.
     */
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

    /**
     * Must run before getPermissionItem so the load result reaches onDetailItemLoadComplete.
     */
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    /**
     * The remaining lifecycle callbacks do nothing; bus registration is tied to onCreate and
     * onDestroy instead.
     */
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
     * Unregisters first so no further load event reaches a handler that needs context, then
     * releases the context.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        context = null;
    }
}
