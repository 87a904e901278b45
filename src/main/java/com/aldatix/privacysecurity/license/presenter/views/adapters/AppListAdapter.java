/*
 * Feeds a RecyclerView with a mixed list of SNSItem rows, where each item's getType picks one of
 * five row layouts, each with its own holder of title, icon and permission icons. getItemViewType
 * maps the type to an int code, onCreateViewHolder inflates the matching layout and attaches the
 * shared click listener, and onBindViewHolder fills the row: it greys every permission icon, then
 * clears the tint on the ones the item reports. A click is turned back into an item through the
 * attached RecyclerView, so it reaches the listener only while mRecycler and mListener are both
 * set. swap and removeItem change the backing list and notify the view.
 */
package com.aldatix.privacysecurity.license.presenter.views.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.data.entities.AndroidItem;
import com.aldatix.privacysecurity.license.data.entities.DropboxItem;
import com.aldatix.privacysecurity.license.data.entities.FacebookItem;
import com.aldatix.privacysecurity.license.data.entities.InstagramItem;
import com.aldatix.privacysecurity.license.data.entities.SNSItem;
import com.aldatix.privacysecurity.license.data.entities.TwitterItem;
import com.aldatix.privacysecurity.license.util.LogUtil;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they only need to differ from each other and from the -1 that
     * getItemViewType returns for an unmapped type.
     */
    private static final int TYPE_ANDROID = 100;
    private static final int TYPE_FACEBOOK = 200;
    private static final int TYPE_TWITTER = 300;
    private static final int TYPE_INSTAGRAM = 400;
    private static final int TYPE_DROPBOX = 500;


    /**
     * Used in onBindViewHolder for the disabled-icon color lookup and as the Glide request
     * context.
     */
    private Context mContext;
    /**
     * Backing list read by position in every bind, view-type, id and click lookup, so its order is
     * the row order on screen.
     */
    private List<? extends SNSItem> mDataset;
    /**
     * Null until registerListener is called and again after unregisterListener; while null, clicks
     * are dropped.
     */
    private OnItemClickListener mListener;
    /**
     * One instance created in the constructor and set on every row view, so it must work out the
     * clicked row from the view it receives.
     */
    private ClickListener mClickListener;
    /**
     * Set only while the adapter is attached; ClickListener needs it to map a clicked view to its
     * adapter position.
     */
    private RecyclerView mRecycler;

    /**
     * The list reference is stored as given, not copied, so the adapter and the caller share one
     * list and later edits to it show after a notify call.
     */
    public AppListAdapter(Context context, List<? extends SNSItem> myDataset) {
        mContext = context;
        mDataset = myDataset;
        mClickListener = new ClickListener();
    }

    /**
     * Replaces any earlier listener; only one receives clicks at a time.
     */
    public void registerListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * After this, clicks on rows still reach ClickListener but stop there.
     */
    public void unregisterListener() {
        mListener = null;
    }

    /**
     * Keeping the RecyclerView here lets the shared ClickListener call getChildAdapterPosition
     * without each holder needing its own listener.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecycler = recyclerView;
    }

    /**
     * Clearing the reference makes ClickListener ignore clicks once the adapter is detached.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecycler = null;
    }

    /**
     * Builds a holder for one of the five codes from getItemViewType; each branch inflates its own
     * layout and hooks the shared click listener to the row root.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case TYPE_ANDROID:
                // Passing parent with attachToRoot false gives the row the parent's layout params
                // while leaving RecyclerView to add the view itself.
                View androidView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_android, parent, false);
                androidView.setOnClickListener(mClickListener);
                vh = new AndroidItemViewHolder(androidView);
                break;
            case TYPE_FACEBOOK:
                View facebookView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_facebook, parent, false);
                facebookView.setOnClickListener(mClickListener);
                vh = new FacebookItemViewHolder(facebookView);
                break;
            case TYPE_TWITTER:
                View twitterView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_twitter, parent, false);
                twitterView.setOnClickListener(mClickListener);
                vh = new TwitterItemViewHolder(twitterView);
                break;
            case TYPE_INSTAGRAM:
                View instagramView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_instagram, parent, false);
                instagramView.setOnClickListener(mClickListener);
                vh = new InstagramItemViewHolder(instagramView);
                break;
            case TYPE_DROPBOX:
                View dropboxView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_dropbox, parent, false);
                dropboxView.setOnClickListener(mClickListener);
                vh = new DropboxItemViewHolder(dropboxView);
                break;
            // An unknown code, including the -1 from getItemViewType, produces a null holder.
            default:
                vh = null;
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item at this position must be of the subclass matching the holder's view type, since
        // each branch below casts both without checking.
        SNSItem item = mDataset.get(position);
        // Every permission icon is tinted with this color first; granted ones get the tint cleared
        int colorDisabled = ContextCompat.getColor(mContext, R.color.icon_disabled);
        // getItemViewType is the code returned for this position, so it selects the same branch
        // that created the holder and the holder cast matches.
        switch (holder.getItemViewType()) {
            case TYPE_ANDROID:
                AndroidItem androidItem = (AndroidItem) item;
                AndroidItemViewHolder androidItemViewHolder = (AndroidItemViewHolder) holder;
                androidItemViewHolder.icon.setImageDrawable(androidItem.icon);
                androidItemViewHolder.title.setText(androidItem.title);
                // Holders are reused for other rows, so each icon is re-tinted on every bind;
                // without this a row would keep icons cleared for a previously bound item.
                androidItemViewHolder.permissionCalender.setColorFilter(colorDisabled);
                androidItemViewHolder.permissionCamera.setColorFilter(colorDisabled);
                androidItemViewHolder.permissionContact.setColorFilter(colorDisabled);
                androidItemViewHolder.permissionLocation.setColorFilter(colorDisabled);
                androidItemViewHolder.permissionMic.setColorFilter(colorDisabled);
                androidItemViewHolder.permissionPhone.setColorFilter(colorDisabled);
                androidItemViewHolder.permissionSensor.setColorFilter(colorDisabled);
                androidItemViewHolder.permissionSms.setColorFilter(colorDisabled);
                androidItemViewHolder.permissionStorage.setColorFilter(colorDisabled);
                androidItemViewHolder.permissionOther.setColorFilter(colorDisabled);

                // With null permissions every icon stays tinted as disabled.
                if (androidItem.permissions != null) {
                    for (String permission : androidItem.permissions) {
                        // Each string must be the exact name of a Permission constant, as valueOf
                        // throws IllegalArgumentException otherwise; repeated names just clear the
                        // same icon twice.
                        switch (AndroidItem.Permission.valueOf(permission)) {

                            case PERMISSION_CALENDER:
                                androidItemViewHolder.permissionCalender.clearColorFilter();
                                break;
                            case PERMISSION_CAMERA:
                                androidItemViewHolder.permissionCamera.clearColorFilter();
                                break;
                            case PERMISSION_CONTACTS:
                                androidItemViewHolder.permissionContact.clearColorFilter();
                                break;
                            case PERMISSION_LOCATION:
                                androidItemViewHolder.permissionLocation.clearColorFilter();
                                break;
                            case PERMISSION_MICROPHONE:
                                androidItemViewHolder.permissionMic.clearColorFilter();
                                break;
                            case PERMISSION_PHONE:
                                androidItemViewHolder.permissionPhone.clearColorFilter();
                                break;
                            case PERMISSION_SENSORS:
                                androidItemViewHolder.permissionSensor.clearColorFilter();
                                break;
                            case PERMISSION_SMS:
                                androidItemViewHolder.permissionSms.clearColorFilter();
                                break;
                            case PERMISSION_STORAGE:
                                androidItemViewHolder.permissionStorage.clearColorFilter();
                                break;
                            case PERMISSION_OTHERS:
                                androidItemViewHolder.permissionOther.clearColorFilter();
                                break;
                        }
                    }
                }
                break;

            case TYPE_FACEBOOK:
                FacebookItem facebookItem = (FacebookItem) item;
                FacebookItemViewHolder facebookItemViewHolder = (FacebookItemViewHolder) holder;
                facebookItemViewHolder.title.setText(facebookItem.title);

                // Glide loads the image from iconUrl asynchronously, crops it to fill the icon
                // view and fades it in; calling into on a reused view replaces any load still
                // pending for it.
                Glide.with(mContext)
                        .load(facebookItem.iconUrl)
                        .centerCrop()
                        .crossFade()
                        .into(facebookItemViewHolder.icon);

                // Same reset as the Android branch: twelve icons greyed before the loop below
                // clears the granted ones, so a recycled holder shows no stale state.
                facebookItemViewHolder.permissionPublicProf.setColorFilter(colorDisabled);
                facebookItemViewHolder.permissionSelectProf.setColorFilter(colorDisabled);
                facebookItemViewHolder.permissionFriends.setColorFilter(colorDisabled);
                facebookItemViewHolder.permissionMail.setColorFilter(colorDisabled);
                facebookItemViewHolder.permissionAction.setColorFilter(colorDisabled);
                facebookItemViewHolder.permissionGroup.setColorFilter(colorDisabled);
                facebookItemViewHolder.permissionPost.setColorFilter(colorDisabled);
                facebookItemViewHolder.permissionPage.setColorFilter(colorDisabled);
                facebookItemViewHolder.permissionEvent.setColorFilter(colorDisabled);
                facebookItemViewHolder.permissionAd.setColorFilter(colorDisabled);
                facebookItemViewHolder.permissionMessage.setColorFilter(colorDisabled);
                facebookItemViewHolder.permissionETC.setColorFilter(colorDisabled);

                if (facebookItem.permissions != null) {
                    for (String permission : facebookItem.permissions) {
                        // Strings map to FacebookItem.Permission constants by exact name; for
                        // example a list holding only the name PERMISSION_MAIL clears the mail
                        // icon and leaves the other eleven tinted.
                        switch (FacebookItem.Permission.valueOf(permission)) {
                            case PERMISSION_PUBLIC_PROFILE:
                                facebookItemViewHolder.permissionPublicProf.clearColorFilter();
                                break;
                            case PERMISSION_SELECTED_PROFILE:
                                facebookItemViewHolder.permissionSelectProf.clearColorFilter();
                                break;
                            case PERMISSION_FRIEND:
                                facebookItemViewHolder.permissionFriends.clearColorFilter();
                                break;
                            case PERMISSION_MAIL:
                                facebookItemViewHolder.permissionMail.clearColorFilter();
                                break;
                            case PERMISSION_ACTION:
                                facebookItemViewHolder.permissionAction.clearColorFilter();
                                break;
                            case PERMISSION_GROUP:
                                facebookItemViewHolder.permissionGroup.clearColorFilter();
                                break;
                            case PERMISSION_PUBLISH:
                                facebookItemViewHolder.permissionPost.clearColorFilter();
                                break;
                            case PERMISSION_PAGE:
                                facebookItemViewHolder.permissionPage.clearColorFilter();
                                break;
                            case PERMISSION_EVENT:
                                facebookItemViewHolder.permissionEvent.clearColorFilter();
                                break;
                            case PERMISSION_ADS:
                                facebookItemViewHolder.permissionAd.clearColorFilter();
                                break;
                            case PERMISSION_MESSAGE:
                                facebookItemViewHolder.permissionMessage.clearColorFilter();
                                break;
                            case PERMISSION_ETC:
                                facebookItemViewHolder.permissionETC.clearColorFilter();
                                break;
                        }
                    }
                }
                break;

            case TYPE_TWITTER:
                TwitterItem twitterItem = (TwitterItem) item;
                TwitterItemViewHolder twitterItemViewHolder = (TwitterItemViewHolder) holder;
                twitterItemViewHolder.title.setText(twitterItem.title);

                // Same Glide chain as the Facebook branch, drawing the remote icon into this row's
                // ImageView.
                Glide.with(mContext)
                        .load(twitterItem.iconUrl)
                        .centerCrop()
                        .crossFade()
                        .into(twitterItemViewHolder.icon);

                // Debug log of the item's type name, title and numeric permission code.
                LogUtil.LOGD("app_list_adapter", twitterItem.getType().name() + " "
                        + twitterItem.title + " " + twitterItem.permission);
                // All three Twitter icons start tinted; at most one is cleared below.
                twitterItemViewHolder.permissionRead.setColorFilter(colorDisabled);
                twitterItemViewHolder.permissionWrite.setColorFilter(colorDisabled);
                twitterItemViewHolder.permissionDm.setColorFilter(colorDisabled);

                // The permission is a single int, not a list: 1 clears the read icon, 2 the write
                // icon, 3 the dm icon, and any other value leaves all three tinted. For example a
                // value of 2 shows write as granted while read and dm stay grey.
                switch (twitterItem.permission) {
                    case 1:
                        twitterItemViewHolder.permissionRead.clearColorFilter();
                        break;
                    case 2:
                        twitterItemViewHolder.permissionWrite.clearColorFilter();
                        break;
                    case 3:
                        twitterItemViewHolder.permissionDm.clearColorFilter();
                        break;
                }
                break;

            case TYPE_INSTAGRAM:
                InstagramItem instagramItem = (InstagramItem) item;
                InstagramItemViewHolder instagramItemViewHolder = (InstagramItemViewHolder) holder;
                instagramItemViewHolder.title.setText(instagramItem.title);
                // The icon here is a TextView showing the first character of the title, so the
                // title must hold at least one character or substring throws.
                instagramItemViewHolder.icon.setText(
                        instagramItem.title.substring(0, 1));

                // Debug log of type name, title and the permissions collection, which
                // String.format renders through its toString.
                LogUtil.LOGD("app_list_adapter", String.format("%s %s %s",
                        instagramItem.getType().name(), instagramItem.title,
                        instagramItem.permissions));

                // Six Instagram icons reset to the disabled tint before the granted ones are
                // cleared.
                instagramItemViewHolder.permission_basic.setColorFilter(colorDisabled);
                instagramItemViewHolder.permission_comments.setColorFilter(colorDisabled);
                instagramItemViewHolder.permission_follower.setColorFilter(colorDisabled);
                instagramItemViewHolder.permission_likes.setColorFilter(colorDisabled);
                instagramItemViewHolder.permission_content.setColorFilter(colorDisabled);
                instagramItemViewHolder.permission_relationships.setColorFilter(colorDisabled);


                // Unlike the Android and Facebook branches, this loop runs without a null check,
                // so permissions must be non-null for Instagram items; each string must match a
                // Permission constant name.
                for (String permission : instagramItem.permissions) {
                    switch (InstagramItem.Permission.valueOf(permission)) {
                        case PERMISSION_BASIC:
                            instagramItemViewHolder.permission_basic.clearColorFilter();
                            break;
                        case PERMISSION_COMMENTS:
                            instagramItemViewHolder.permission_comments.clearColorFilter();
                            break;
                        case PERMISSION_FOLLOWER_LIST:
                            instagramItemViewHolder.permission_follower.clearColorFilter();
                            break;
                        case PERMISSION_LIKES:
                            instagramItemViewHolder.permission_likes.clearColorFilter();
                            break;
                        case PERMISSION_PUBLIC_CONTENT:
                            instagramItemViewHolder.permission_content.clearColorFilter();
                            break;
                        case PERMISSION_RELATIONSHIPS:
                            instagramItemViewHolder.permission_relationships.clearColorFilter();
                            break;
                    }
                }

                break;

            case TYPE_DROPBOX:
                DropboxItem dropboxItem = (DropboxItem) item;
                DropboxItemViewHolder dropboxItemViewHolder = (DropboxItemViewHolder) holder;
                dropboxItemViewHolder.title.setText(dropboxItem.title);

                // Same Glide chain as the other remote-icon rows.
                Glide.with(mContext)
                        .load(dropboxItem.iconUrl)
                        .centerCrop()
                        .crossFade()
                        .into(dropboxItemViewHolder.icon);

                // Debug log of type name, title and the numeric permission code.
                LogUtil.LOGD("app_list_adapter", dropboxItem.getType().name() + " "
                        + dropboxItem.title + " " + dropboxItem.permission);
                // Both Dropbox icons start tinted; at most one is cleared below.
                dropboxItemViewHolder.permission_folder.setColorFilter(colorDisabled);
                dropboxItemViewHolder.permission_full.setColorFilter(colorDisabled);

                // Single int code: 1 clears the folder icon, 2 the full icon, and any other value
                // leaves both tinted.
                switch (dropboxItem.permission) {
                    case 1:
                        dropboxItemViewHolder.permission_folder.clearColorFilter();
                        break;
                    case 2:
                        dropboxItemViewHolder.permission_full.clearColorFilter();
                        break;
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the item's getType value to one of the five codes; RecyclerView calls this before
        // creating or binding, so the code chosen here drives both later steps.
        SNSItem item = mDataset.get(position);
        int viewType;
        switch (item.getType()) {
            case Android:
                viewType = TYPE_ANDROID;
                break;
            case Facebook:
                viewType = TYPE_FACEBOOK;
                break;
            case Twitter:
                viewType = TYPE_TWITTER;
                break;
            case Instagram:
                viewType = TYPE_INSTAGRAM;
                break;
            case Dropbox:
                viewType = TYPE_DROPBOX;
                break;
            // A type with no case gets -1, which onCreateViewHolder answers with a null holder.
            default:
                viewType = -1;
        }
        return viewType;
    }

    @Override
    public long getItemId(int position) {
        // Returns the item's own id; RecyclerView consults this only when stable ids are enabled
        // on the adapter.
        return mDataset.get(position).getId();
    }

    @Override
    public int getItemCount() {
        // Row count comes straight from the backing list, so it changes as soon as the list does,
        // which is why list edits must be followed by a notify call.
        return mDataset.size();
    }

    /**
     * Replaces the backing list and rebinds every row through notifyDataSetChanged.
     */
    public void swap(List<? extends SNSItem> aList) {
        // When a different list is passed, the old one is emptied first; passing the same list
        // keeps its contents and only refreshes the view.
        if (mDataset != aList) {
            mDataset.clear();
        }
        mDataset = aList;
        // A full refresh, since the new list may differ in length and order from the old one.
        notifyDataSetChanged();
    }

    /**
     * itemPos must be a valid index in the backing list, since List.remove throws otherwise; the
     * removal is followed by the notifications that animate the row out.
     */
    public void removeItem(int itemPos) {
        mDataset.remove(itemPos);
        // The removal notice lets RecyclerView animate the row out instead of redrawing the whole
        // list.
        notifyItemRemoved(itemPos);
        // Rows from itemPos onward are rebound, so items that shifted up one place get their views
        // refreshed at the new positions.
        notifyItemRangeChanged(itemPos, mDataset.size());
    }

    /**
     * Shared click handler that finds the item behind a clicked row view and passes it to the
     * registered listener.
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Without an attached RecyclerView there is no way to map the view to a position, and
            // without a listener there is nowhere to send the item.
            if (mRecycler == null || mListener == null) {
                return;
            }

            // The position comes from the view's current place in the adapter, not from when it
            // was bound, so it stays right after inserts and removals.
            int position = mRecycler.getChildAdapterPosition(v);
            // NO_POSITION comes back when the view is no longer tied to an adapter row, such as a
            // row being removed; such clicks are dropped so the list is never read at -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The item is looked up again at click time, so the listener gets whatever object now
            // sits at that position.
            SNSItem item = mDataset.get(position);
            mListener.onItemClick(item);
        }
    }

    /**
     * Callback given the clicked SNSItem; callers can check its getType to tell which of the five
     * kinds it is.
     */
    public interface OnItemClickListener {
        void onItemClick(SNSItem item);
    }

    /**
     * Holds the views of one Android row: icon, title and ten permission icons looked up once when
     * the row is created, so binding avoids repeated findViewById calls.
     */
    private static class AndroidItemViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView icon;
        private ImageView permissionCalender;
        private ImageView permissionCamera;
        private ImageView permissionContact;
        private ImageView permissionLocation;
        private ImageView permissionMic;
        private ImageView permissionPhone;
        private ImageView permissionSensor;
        private ImageView permissionSms;
        private ImageView permissionStorage;
        private ImageView permissionOther;

        AndroidItemViewHolder(View itemView) {
            super(itemView);
            // list_item_icon and list_item_title are ids shared across the row layouts, so each
            // holder reads them with the same ids.
            icon = (ImageView) itemView.findViewById(R.id.list_item_icon);
            title = (TextView) itemView.findViewById(R.id.list_item_title);
            permissionCalender = (ImageView) itemView
                    .findViewById(R.id.list_item_android_item_permission_calender);
            permissionCamera = (ImageView) itemView
                    .findViewById(R.id.list_item_android_item_permission_camera);
            permissionContact = (ImageView) itemView
                    .findViewById(R.id.list_item_android_item_permission_contact);
            permissionLocation = (ImageView) itemView
                    .findViewById(R.id.list_item_android_item_permission_location);
            permissionMic = (ImageView) itemView
                    .findViewById(R.id.list_item_android_item_permission_mic);
            permissionPhone = (ImageView) itemView
                    .findViewById(R.id.list_item_android_item_permission_phone);
            permissionSensor = (ImageView) itemView
                    .findViewById(R.id.list_item_android_item_permission_sensor);
            permissionSms = (ImageView) itemView
                    .findViewById(R.id.list_item_android_item_permission_sms);
            permissionStorage = (ImageView) itemView
                    .findViewById(R.id.list_item_android_item_permission_storage);
            permissionOther = (ImageView) itemView
                    .findViewById(R.id.list_item_android_item_permission_other);
        }
    }

    /**
     * Holds the views of one Facebook row: remote icon, title and twelve permission icons.
     */
    private static class FacebookItemViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView icon;
        private ImageView permissionPublicProf;
        private ImageView permissionSelectProf;
        private ImageView permissionFriends;
        private ImageView permissionMail;
        private ImageView permissionAction;
        private ImageView permissionGroup;
        private ImageView permissionPost;
        private ImageView permissionPage;
        private ImageView permissionEvent;
        private ImageView permissionAd;
        private ImageView permissionMessage;
        private ImageView permissionETC;

        FacebookItemViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.list_item_icon);
            title = (TextView) itemView.findViewById(R.id.list_item_title);
            permissionPublicProf = (ImageView) itemView.findViewById(R.id.list_item_facebook_item_permission_public);
            permissionSelectProf = (ImageView) itemView.findViewById(R.id.list_item_facebook_item_permission_select_prof);
            permissionFriends = (ImageView) itemView.findViewById(R.id.list_item_facebook_item_permission_friends);
            permissionMail = (ImageView) itemView.findViewById(R.id.list_item_facebook_item_permission_mail);
            permissionAction = (ImageView) itemView.findViewById(R.id.list_item_facebook_item_permission_action);
            permissionGroup = (ImageView) itemView.findViewById(R.id.list_item_facebook_item_permission_group);
            permissionPost = (ImageView) itemView.findViewById(R.id.list_item_facebook_item_permission_post);
            permissionPage = (ImageView) itemView.findViewById(R.id.list_item_facebook_item_permission_page);
            permissionEvent = (ImageView) itemView.findViewById(R.id.list_item_facebook_item_permission_event);
            permissionAd = (ImageView) itemView.findViewById(R.id.list_item_facebook_item_permission_ad);
            permissionMessage = (ImageView) itemView.findViewById(R.id.list_item_facebook_item_permission_message);
            permissionETC = (ImageView) itemView.findViewById(R.id.list_item_facebook_item_permission_etc);
        }
    }

    /**
     * Holds the views of one Twitter row: remote icon, title and three permission icons, of which
     * the bind step clears at most one.
     */
    private static class TwitterItemViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView icon;
        private ImageView permissionRead;
        private ImageView permissionWrite;
        private ImageView permissionDm;

        TwitterItemViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.list_item_icon);
            title = (TextView) itemView.findViewById(R.id.list_item_title);
            permissionRead = (ImageView) itemView.findViewById(R.id.list_item_twitter_item_permission_read);
            permissionWrite = (ImageView) itemView.findViewById(R.id.list_item_twitter_item_permission_write);
            permissionDm = (ImageView) itemView.findViewById(R.id.list_item_twitter_item_permission_dm);
        }
    }

    /**
     * Holds the views of one Instagram row: title, a text icon and six permission icons.
     */
    private static class InstagramItemViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView icon;
        private ImageView permission_basic;
        private ImageView permission_comments;
        private ImageView permission_follower;
        private ImageView permission_likes;
        private ImageView permission_content;
        private ImageView permission_relationships;

        InstagramItemViewHolder(View itemView) {
            super(itemView);
            // The same list_item_icon id is cast to TextView here, so the Instagram layout must
            // declare it as a text view, not an image.
            icon = (TextView) itemView.findViewById(R.id.list_item_icon);
            title = (TextView) itemView.findViewById(R.id.list_item_title);
            permission_basic = (ImageView) itemView.findViewById(R.id.list_item_instagram_item_permission_basic);
            permission_comments = (ImageView) itemView.findViewById(R.id.list_item_instagram_item_permission_comments);
            permission_follower = (ImageView) itemView.findViewById(R.id.list_item_instagram_item_permission_follower_list);
            permission_likes = (ImageView) itemView.findViewById(R.id.list_item_instagram_item_permission_likes);
            permission_content = (ImageView) itemView.findViewById(R.id.list_item_instagram_item_permission_public_contents);
            permission_relationships = (ImageView) itemView.findViewById(R.id.list_item_instagram_item_permission_relationships);
        }
    }

    /**
     * Holds the views of one Dropbox row: remote icon, title and two permission icons, of which
     * the bind step clears at most one.
     */
    private static class DropboxItemViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView icon;
        private ImageView permission_folder;
        private ImageView permission_full;

        DropboxItemViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.list_item_icon);
            title = (TextView) itemView.findViewById(R.id.list_item_title);
            permission_folder = (ImageView) itemView.findViewById(R.id.list_item_dropbox_item_permission_app_folder);
            permission_full = (ImageView) itemView.findViewById(R.id.list_item_dropbox_item_permission_full_dropbox);
        }
    }
}
