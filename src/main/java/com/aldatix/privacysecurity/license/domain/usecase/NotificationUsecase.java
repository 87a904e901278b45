/*
 * Counts unconfirmed items across the five service repositories, synchronously on the caller's
 * thread. The public method fetches each repository's full item list and passes it to a private
 * counter that tallies the items whose isConfirmed() is false. It then sums the five tallies.
 */
package com.aldatix.privacysecurity.license.domain.usecase;

import com.aldatix.privacysecurity.license.data.entities.SNSItem;
import com.aldatix.privacysecurity.license.domain.repository.AndroidRepository;
import com.aldatix.privacysecurity.license.domain.repository.DropBoxRepository;
import com.aldatix.privacysecurity.license.domain.repository.FacebookRepository;
import com.aldatix.privacysecurity.license.domain.repository.InstagramRepository;
import com.aldatix.privacysecurity.license.domain.repository.TwitterRepository;

import java.util.List;

/**
 * 通知用の未確認アイテム数取得クラス
 */
public class NotificationUsecase {

    private final AndroidRepository androidRepository;
    private final FacebookRepository facebookRepository;
    private final TwitterRepository twitterRepository;
    private final InstagramRepository instagramRepository;
    private final DropBoxRepository dropBoxRepository;

    public NotificationUsecase(AndroidRepository ar, FacebookRepository fr, TwitterRepository tr, InstagramRepository ir,
                               DropBoxRepository dr) {
        androidRepository = ar;
        facebookRepository = fr;
        twitterRepository = tr;
        instagramRepository = ir;
        dropBoxRepository = dr;
    }

    /**
     * Example: 2 unconfirmed Android, 0 Facebook, 1 Twitter, 0 Instagram and 3 Dropbox items give
     * 6. Each getItems() call runs in turn and blocks the caller until it returns.
     */
    public int getUnConfirmedItemCount() {
        int numAndroidUnConfirmedItems = getUnConfirmedItemCount(androidRepository.getItems());
        int numFacebookUnConfirmedItems = getUnConfirmedItemCount(facebookRepository.getItems());
        int numTwitterUnConfirmedItems = getUnConfirmedItemCount(twitterRepository.getItems());
        int numInstagramUnConfirmedItems = getUnConfirmedItemCount(instagramRepository.getItems());
        int numDropboxUnConfirmedItems = getUnConfirmedItemCount(dropBoxRepository.getItems());

        return numAndroidUnConfirmedItems + numFacebookUnConfirmedItems + numTwitterUnConfirmedItems + numInstagramUnConfirmedItems + numDropboxUnConfirmedItems;
    }

    /**
     * An empty list yields 0; a null list or a null element throws NullPointerException, since the
     * loop dereferences both.
     */
    private int getUnConfirmedItemCount(List<? extends SNSItem> items) {
        int count = 0;
        for (SNSItem item : items) {
            if (!item.isConfirmed()) {
                count++;
            }
        }
        return count;
    }
}
