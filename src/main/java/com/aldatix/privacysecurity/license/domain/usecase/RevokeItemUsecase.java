/*
 * Removes an item from one of four services (Facebook, Twitter, Instagram or Dropbox) without
 * blocking the caller, and reports the outcome through the default EventBus. Each public method
 * starts a new thread that hands the item id to the matching repository's revokeItem together with
 * a callback. When that callback fires, it may first post a refreshed list for that service and
 * then always posts a completion event that carries the exception, if any. Instances hold no
 * mutable state, so several revokes can run at once.
 */
package com.aldatix.privacysecurity.license.domain.usecase;

import com.aldatix.privacysecurity.license.data.entities.SNSItem;
import com.aldatix.privacysecurity.license.domain.event.RevokeCompleteEvent;
import com.aldatix.privacysecurity.license.domain.event.SNSItemLoadCompleteEvent;
import com.aldatix.privacysecurity.license.domain.repository.DropBoxRepository;
import com.aldatix.privacysecurity.license.domain.repository.FacebookRepository;
import com.aldatix.privacysecurity.license.domain.repository.InstagramRepository;
import com.aldatix.privacysecurity.license.domain.repository.SNSRepository;
import com.aldatix.privacysecurity.license.domain.repository.TwitterRepository;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RevokeItemUsecase {

    /**
     * One repository per service, fixed by the constructor; the revoke method that is called
     * decides which one is used.
     */
    private final FacebookRepository facebookRepository;
    private final TwitterRepository twitterRepository;
    private final InstagramRepository instagramRepository;
    private final DropBoxRepository dropBoxRepository;

    public RevokeItemUsecase(FacebookRepository facebookRepository, TwitterRepository twitterRepository,
                             InstagramRepository instagramRepository, DropBoxRepository dropboxRepository) {

        this.facebookRepository = facebookRepository;
        this.twitterRepository = twitterRepository;
        this.instagramRepository = instagramRepository;
        this.dropBoxRepository = dropboxRepository;
    }

    /**
     * Returns as soon as the thread starts. The result arrives only as events, and the callback
     * may run on whatever thread the repository chooses.
     */
    public void revokeFacebookItem(final long itemId) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                facebookRepository.revokeItem(itemId, new SNSRepository.RevokeItemCallback() {
                    @Override
                    public void onComplete(List<? extends SNSItem> snsItem, Exception e) {
                        // A null list means there is nothing to refresh, so only the completion
                        // event goes out.
                        if (snsItem != null) {
                            EventBus.getDefault().post(new SNSItemLoadCompleteEvent(SNSItem.Type.Facebook, snsItem));
                        }
                        // Posted after the list event, so subscribers see the updated Facebook
                        // items before they learn the revoke finished; a null exception means
                        // success.
                        EventBus.getDefault().post(new RevokeCompleteEvent(e));
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Same flow as revokeFacebookItem, with the refreshed list tagged as Twitter.
     */
    public void revokeTwitterItem(final long itemId) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                twitterRepository.revokeItem(itemId, new SNSRepository.RevokeItemCallback() {
                    @Override
                    public void onComplete(List<? extends SNSItem> snsItem, Exception e) {
                        if (snsItem != null) {
                            EventBus.getDefault().post(new SNSItemLoadCompleteEvent(SNSItem.Type.Twitter, snsItem));
                        }
                        EventBus.getDefault().post(new RevokeCompleteEvent(e));
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Same flow as revokeFacebookItem, with the refreshed list tagged as Instagram.
     */
    public void revokeInstagramItem(final long itemId) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                instagramRepository.revokeItem(itemId, new SNSRepository.RevokeItemCallback() {
                    @Override
                    public void onComplete(List<? extends SNSItem> snsItem, Exception e) {
                        if (snsItem != null) {
                            EventBus.getDefault().post(new SNSItemLoadCompleteEvent(SNSItem.Type.Instagram, snsItem));
                        }
                        EventBus.getDefault().post(new RevokeCompleteEvent(e));
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Same flow as revokeFacebookItem, with the refreshed list tagged as Dropbox.
     */
    public void revokeDropboxItem(final long itemId) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                dropBoxRepository.revokeItem(itemId, new SNSRepository.RevokeItemCallback() {
                    @Override
                    public void onComplete(List<? extends SNSItem> snsItem, Exception e) {
                        if (snsItem != null) {
                            EventBus.getDefault().post(new SNSItemLoadCompleteEvent(SNSItem.Type.Dropbox, snsItem));
                        }
                        EventBus.getDefault().post(new RevokeCompleteEvent(e));
                    }
                });
            }
        });
        thread.start();
    }
}
