/*
 * Loads stored items from five service repositories off the calling thread and reports the results
 * through the default greenrobot EventBus. Each public load method starts its own new Thread,
 * calls one repository method, and posts either a DetailItemLoadCompleteEvent for a single item or
 * an SNSItemLoadCompleteEvent tagged with the service type for a list. Nothing is returned to the
 * caller, so results arrive only as events, and subscribers must be registered before the post
 * happens or the event is dropped. The five final repository fields, set once in the constructor,
 * are the only state the threads share.
 */
package com.aldatix.privacysecurity.license.domain.usecase;

import com.aldatix.privacysecurity.license.data.entities.AndroidItem;
import com.aldatix.privacysecurity.license.data.entities.DropboxItem;
import com.aldatix.privacysecurity.license.data.entities.FacebookItem;
import com.aldatix.privacysecurity.license.data.entities.InstagramItem;
import com.aldatix.privacysecurity.license.data.entities.SNSItem;
import com.aldatix.privacysecurity.license.data.entities.TwitterItem;
import com.aldatix.privacysecurity.license.domain.event.DetailItemLoadCompleteEvent;
import com.aldatix.privacysecurity.license.domain.event.SNSItemLoadCompleteEvent;
import com.aldatix.privacysecurity.license.domain.repository.AndroidRepository;
import com.aldatix.privacysecurity.license.domain.repository.DropBoxRepository;
import com.aldatix.privacysecurity.license.domain.repository.FacebookRepository;
import com.aldatix.privacysecurity.license.domain.repository.InstagramRepository;
import com.aldatix.privacysecurity.license.domain.repository.TwitterRepository;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 　保存しているデータ取得に関するユースケース定義クラス
 */
public class GetItemUsecase {

    private final TwitterRepository twitterRepository;
    private final InstagramRepository instagramRepository;
    private final DropBoxRepository dropBoxRepository;
    private final FacebookRepository facebookRepository;
    private final AndroidRepository androidRepository;

    /**
     * The argument order here (Android, Facebook, Twitter, Instagram, Dropbox) differs from the
     * field declaration order; GetItemUsecase_Factory passes its providers in this same order.
     */
    public GetItemUsecase(AndroidRepository ar, FacebookRepository fr, TwitterRepository tr, InstagramRepository ir,
                          DropBoxRepository dr) {
        androidRepository = ar;
        facebookRepository = fr;
        twitterRepository = tr;
        instagramRepository = ir;
        dropBoxRepository = dr;
    }

    /**
     * Starts five independent threads and returns at once; the five list events can arrive in any
     * order, not in call order, so subscribers must key on each event's type.
     */
    public void getAllItem() {
        getAndroidItems();
        getFacebookItems();
        getTwitterItems();
        getInstagramItems();
        getDropboxItems();
    }

    public void getFacebookItem(final long itemId) {
        // 別スレッドでFacebookの同意情報を取得し、出来次第完了通知のイベントを送信。
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // The cast accepts null, which is then posted as the event's item; any other
                // SNSItem subtype throws ClassCastException on this worker thread, and then no
                // event is posted.
                FacebookItem item = (FacebookItem) facebookRepository.getItem(itemId);
                // Under EventBus's default posting thread mode, subscribers run on this worker
                // thread, not on the UI thread.
                EventBus.getDefault().post(new DetailItemLoadCompleteEvent(item));
            }
        });
        t.start();
    }

    public void getFacebookItems() {
        // 別スレッドでFacebookの同意一覧を取得し、出来次第完了通知のイベントを送信。
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                List<? extends SNSItem> list = facebookRepository.getItems();
                // The Type.Facebook tag is the only thing that lets subscribers route this list;
                // each list loader below uses its own type the same way.
                EventBus.getDefault().post(new SNSItemLoadCompleteEvent(SNSItem.Type.Facebook, list));
            }
        });
        t.start();
    }

    public void getTwitterItem(final long itemId) {
        // 別スレッドでTwitterの同意情報を取得し、出来次第完了通知のイベントを送信。
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Same cast rule as the Facebook lookup: null passes through, and a non-Twitter
                // item throws here before any post.
                TwitterItem item = (TwitterItem) twitterRepository.getItem(itemId);
                EventBus.getDefault().post(new DetailItemLoadCompleteEvent(item));
            }
        });
        t.start();
    }

    public void getTwitterItems() {
        // 別スレッドでTwitterの同意一覧を取得し、出来次第完了通知のイベントを送信。
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                List<? extends SNSItem> list = twitterRepository.getItems();
                EventBus.getDefault().post(new SNSItemLoadCompleteEvent(SNSItem.Type.Twitter, list));
            }
        });
        t.start();
    }

    public void getInstagramItem(final long itemId) {
        // 別スレッドでInstagramの同意情報を取得し、出来次第完了通知のイベントを送信。
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Same cast rule: null is posted as is, and a non-Instagram item throws and ends
                // the thread without an event.
                InstagramItem item = (InstagramItem) instagramRepository.getItem(itemId);
                EventBus.getDefault().post(new DetailItemLoadCompleteEvent(item));
            }
        });
        t.start();
    }

    public void getInstagramItems() {
        // 別スレッドでInstagramの同意一覧を取得し、出来次第完了通知のイベントを送信。
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                List<? extends SNSItem> list = instagramRepository.getItems();
                EventBus.getDefault().post(new SNSItemLoadCompleteEvent(SNSItem.Type.Instagram, list));
            }
        });
        t.start();
    }

    public void getDropboxItem(final long itemId) {
        // 別スレッドでDropboxの同意情報を取得し、出来次第完了通知のイベントを送信。
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Same cast rule: null is posted as is, and a non-Dropbox item throws and ends the
                // thread without an event.
                DropboxItem item = (DropboxItem) dropBoxRepository.getItem(itemId);
                EventBus.getDefault().post(new DetailItemLoadCompleteEvent(item));
            }
        });
        t.start();
    }

    public void getDropboxItems() {
        // 別スレッドでDropboxの同意一覧を取得し、出来次第完了通知のイベントを送信。
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                List<? extends SNSItem> list = dropBoxRepository.getItems();
                EventBus.getDefault().post(new SNSItemLoadCompleteEvent(SNSItem.Type.Dropbox, list));
            }
        });
        t.start();
    }

    public void getAndroidItem(final long itemId) {
        // 別スレッドでAndroidの詳細アプリ情報を取得し、出来次第完了通知のイベントを送信。
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Same cast rule: null is posted as is, and a non-Android item throws and ends the
                // thread without an event.
                AndroidItem item = (AndroidItem) androidRepository.getItem(itemId);
                EventBus.getDefault().post(new DetailItemLoadCompleteEvent(item));
            }
        });
        t.start();
    }

    public void getAndroidItems() {
        // 別スレッドでAndroidの概要アプリ情報を取得し、出来次第完了通知のイベントを送信。
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses getItems, not getDetailItems, so this posts the summary list under
                // Type.Android.
                List<? extends SNSItem> list = androidRepository.getItems();
                EventBus.getDefault().post(new SNSItemLoadCompleteEvent(SNSItem.Type.Android, list));
            }
        });
        t.start();
    }

    public void getAndroidDetailItems() {
        // 別スレッドでAndroidの詳細アプリ情報を取得し、出来次第完了通知のイベントを送信。
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                List<AndroidItem> list = androidRepository.getDetailItems();
                // Posted with the same Type.Android tag as getAndroidItems, so a subscriber cannot
                // tell the summary list and the detail list apart from the event alone.
                EventBus.getDefault().post(new SNSItemLoadCompleteEvent(SNSItem.Type.Android, list));
            }
        });
        t.start();
    }
}
