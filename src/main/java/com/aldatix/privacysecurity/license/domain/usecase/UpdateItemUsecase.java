/*
 * Applies item updates for the device and four online services off the caller's thread, then
 * publishes the refreshed list. Each public method starts a new thread that calls the matching
 * repository's updateItem synchronously, either with the id alone or with the id and a checked
 * flag. If that call returns a list, the method posts it on the default EventBus as an
 * SNSItemLoadCompleteEvent tagged with the source type. Instances hold no mutable state, so
 * updates can run at once in any number.
 */
package com.aldatix.privacysecurity.license.domain.usecase;

import com.aldatix.privacysecurity.license.data.entities.SNSItem;
import com.aldatix.privacysecurity.license.domain.event.SNSItemLoadCompleteEvent;
import com.aldatix.privacysecurity.license.domain.repository.AndroidRepository;
import com.aldatix.privacysecurity.license.domain.repository.DropBoxRepository;
import com.aldatix.privacysecurity.license.domain.repository.FacebookRepository;
import com.aldatix.privacysecurity.license.domain.repository.InstagramRepository;
import com.aldatix.privacysecurity.license.domain.repository.TwitterRepository;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpdateItemUsecase {

    /**
     * One repository per source, fixed by the constructor; each public method uses exactly one of
     * them.
     */
    private final AndroidRepository androidRepository;
    private final FacebookRepository facebookRepository;
    private final TwitterRepository twitterRepository;
    private final InstagramRepository instagramRepository;
    private final DropBoxRepository dropBoxRepository;

    public UpdateItemUsecase(AndroidRepository androidRepository, FacebookRepository facebookRepository,
                             TwitterRepository twitterRepository, InstagramRepository instagramRepository, DropBoxRepository dropboxRepository) {

        this.androidRepository = androidRepository;
        this.facebookRepository = facebookRepository;
        this.twitterRepository = twitterRepository;
        this.instagramRepository = instagramRepository;
        this.dropBoxRepository = dropboxRepository;
    }

    /**
     * Id-only variant for the device repository. A null result posts nothing, and no event reports
     * failure, so an exception from updateItem ends only this thread.
     */
    public void updataAndroidItem(final long itemId) {
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {

                // Runs on the new thread, so a slow repository call does not block the caller.
                List<? extends SNSItem> items = androidRepository.updateItem(itemId);

                if (items != null) {
                    EventBus.getDefault().post(new SNSItemLoadCompleteEvent(SNSItem.Type.Android, items));
                }
            }
        });

        t.start();
    }

    /**
     * Passes isChecked through to the repository; like the id-only variant, the caller learns the
     * outcome only from the posted list.
     */
    public void updateAndroidItem(final long itemId, final boolean isChecked) {
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {

                // Posting the whole returned list lets subscribers replace their view of the
                // source instead of patching a single item.
                List<? extends SNSItem> items = androidRepository.updateItem(itemId, isChecked);

                if (items != null) {
                    EventBus.getDefault().post(new SNSItemLoadCompleteEvent(SNSItem.Type.Android, items));
                }
            }
        });

        t.start();
    }

    /**
     * Id-only update for Facebook, following the same thread and post-if-not-null flow.
     */
    public void updateFacebookItem(final long itemId) {
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {

                List<? extends SNSItem> items = facebookRepository.updateItem(itemId);

                if (items != null) {
                    EventBus.getDefault().post(new SNSItemLoadCompleteEvent(SNSItem.Type.Facebook, items));
                }
            }
        });

        t.start();
    }

    /**
     * Checked-flag update for Facebook; the event is tagged Facebook so subscribers can route the
     * list.
     */
    public void updateFacebookItem(final long itemId, final boolean isChecked) {
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {

                List<? extends SNSItem> items = facebookRepository.updateItem(itemId, isChecked);

                if (items != null) {
                    EventBus.getDefault().post(new SNSItemLoadCompleteEvent(SNSItem.Type.Facebook, items));
                }
            }
        });

        t.start();
    }

    /**
     * Id-only update for Twitter, with the same flow.
     */
    public void updateTwitterItem(final long itemId) {
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {

                List<? extends SNSItem> items = twitterRepository.updateItem(itemId);

                if (items != null) {
                    EventBus.getDefault().post(new SNSItemLoadCompleteEvent(SNSItem.Type.Twitter, items));
                }
            }
        });

        t.start();
    }

    /**
     * Checked-flag update for Twitter, with the same flow.
     */
    public void updateTwitterItem(final long itemId, final boolean isChecked) {
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {

                List<? extends SNSItem> items = twitterRepository.updateItem(itemId, isChecked);

                if (items != null) {
                    EventBus.getDefault().post(new SNSItemLoadCompleteEvent(SNSItem.Type.Twitter, items));
                }
            }
        });

        t.start();
    }

    /**
     * Id-only update for Instagram, with the same flow.
     */
    public void updateInstagramItem(final long itemId) {
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {

                List<? extends SNSItem> items = instagramRepository.updateItem(itemId);

                if (items != null) {
                    EventBus.getDefault().post(new SNSItemLoadCompleteEvent(SNSItem.Type.Instagram, items));
                }
            }
        });

        t.start();
    }

    /**
     * Checked-flag update for Instagram, with the same flow.
     */
    public void updateInstagramItem(final long itemId, final boolean isChecked) {
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {

                List<? extends SNSItem> items = instagramRepository.updateItem(itemId, isChecked);

                if (items != null) {
                    EventBus.getDefault().post(new SNSItemLoadCompleteEvent(SNSItem.Type.Instagram, items));
                }
            }
        });

        t.start();
    }

    /**
     * Id-only update for Dropbox, with the same flow.
     */
    public void updateDropboxItem(final long itemId) {
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {

                List<? extends SNSItem> items = dropBoxRepository.updateItem(itemId);

                if (items != null) {
                    EventBus.getDefault().post(new SNSItemLoadCompleteEvent(SNSItem.Type.Dropbox, items));
                }
            }
        });

        t.start();
    }

    /**
     * Checked-flag update for Dropbox. As with every method here, a null list means no event is
     * posted at all.
     */
    public void updateDropboxItem(final long itemId, final boolean isChecked) {
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {

                List<? extends SNSItem> items = dropBoxRepository.updateItem(itemId, isChecked);

                if (items != null) {
                    EventBus.getDefault().post(new SNSItemLoadCompleteEvent(SNSItem.Type.Dropbox, items));
                }
            }
        });

        t.start();
    }


}
