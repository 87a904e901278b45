/*
 * Runs data scans across four online services and the device, keeps per-service flags in
 * PrivacySecurityInfo, and reports a combined result. getItems starts one background thread and
 * walks a callback chain in the fixed order Facebook, Twitter, Dropbox, Instagram, Android,
 * recording each step's exception in a shared map. Only the Android step posts that map as a
 * ScanItemCompleteEvent. getItem scans a single source on the caller's thread without chaining.
 * The flags isScanning, isCanceled and isScanAll are shared across threads and callbacks and
 * decide whether the chain continues.
 */
package com.aldatix.privacysecurity.license.domain.usecase;

import android.content.Context;

import com.aldatix.privacysecurity.license.data.entities.SNSItem;
import com.aldatix.privacysecurity.license.domain.event.ScanItemCompleteEvent;
import com.aldatix.privacysecurity.license.domain.repository.AndroidRepository;
import com.aldatix.privacysecurity.license.domain.repository.DropBoxRepository;
import com.aldatix.privacysecurity.license.domain.repository.FacebookRepository;
import com.aldatix.privacysecurity.license.domain.repository.InstagramRepository;
import com.aldatix.privacysecurity.license.domain.repository.SNSRepository;
import com.aldatix.privacysecurity.license.domain.repository.TwitterRepository;
import com.aldatix.privacysecurity.license.exception.SNSLoginStateException;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;
import com.aldatix.privacysecurity.license.util.LogUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ScanItemUseCase {

    private final AndroidRepository androidRepository;
    private final FacebookRepository facebookRepository;
    private final TwitterRepository twitterRepository;
    private final InstagramRepository instagramRepository;
    private final DropBoxRepository dropBoxRepository;

    /**
     * Source of the per-service registered flags read before each step and of the scan-executed
     * flags written after it.
     */
    PrivacySecurityInfo psInfo;

    /**
     * Set by cancel and checked in each service callback. Once set, the chain stops at the next
     * callback and the result map is never posted.
     */
    private boolean isCanceled = false;
    /**
     * Guards getItems against starting a second chain. getAndroid clears it after posting, and
     * cancel clears it as well.
     */
    private boolean isScanning = false;

    /**
     * Decides whether a finished step calls the next one. getItem clears it and getItems sets it.
     */
    private boolean isScanAll = false;

    public ScanItemUseCase(Context context,AndroidRepository androidRepository, FacebookRepository facebookRepository,
                           TwitterRepository twitterRepository, InstagramRepository instagramRepository, DropBoxRepository dropBoxRepository) {

        psInfo = new PrivacySecurityInfo(context);
        this.androidRepository = androidRepository;
        this.facebookRepository = facebookRepository;
        this.twitterRepository = twitterRepository;
        this.instagramRepository = instagramRepository;
        this.dropBoxRepository = dropBoxRepository;
    }

    /**
     * Scans one source with a fresh map and stops after it, because isScanAll is false. Only the
     * Android case ends with a ScanItemCompleteEvent, whose map then holds just the Android entry.
     * An unregistered service does nothing here.
     */
    public void getItem(SNSItem.Type type) {
        this.isScanAll = false;
        switch (type) {
            case Android:
                getAndroid(new HashMap<SNSItem.Type, Exception>());
                break;
            case Facebook:
                getFacebook(new HashMap<SNSItem.Type, Exception>());
                break;
            case Twitter:
                getTwitter(new HashMap<SNSItem.Type, Exception>());
                break;
            case Instagram:
                getInstagram(new HashMap<SNSItem.Type, Exception>());
                break;
            case Dropbox:
                getDropbox(new HashMap<SNSItem.Type, Exception>());
                break;
            default:
        }
    }

    /**
     * Does nothing while a scan is running, so a second call before completion or cancel is
     * ignored.
     */
    public void getItems() {
        if (!isScanning) {
            isScanning = true;

            // 後でpostする用のmapを生成
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The flags are reset inside the new thread rather than before start, so they
                    // are set just before the chain begins.
                    isCanceled = false;
                    isScanAll = true;
                    getFacebook(new HashMap<SNSItem.Type, Exception>());
                }
            });
            thread.start();
        }
    }

    private void getFacebook(final HashMap<SNSItem.Type, Exception> resultMap) {

        // An unregistered service is skipped without calling its repository. In a full scan the
        // chain still moves on, so the later steps run.
        if (!psInfo.isFacebookRegistered()) {
            LogUtil.LOGD("scan_information","facebook is not registered");
            //登録がされていない場合はスキップする。
            if(isScanAll) {
                // A skipped service records null, the same value a successful scan records, so the
                // posted map cannot tell the two apart.
                resultMap.put(SNSItem.Type.Facebook, null);
                getTwitter(resultMap);
            }
        } else {
            facebookRepository.scanItem(new SNSRepository.ScanItemCallback() {
                @Override
                public void onComplete(Exception exception) {

                    // The ternary in the log line only reads the exception's message when the scan
                    // failed, so a successful scan never dereferences the null exception.
                    boolean isSucess = (exception == null);
                    // ステータスを確認するログを作成
                    LogUtil.LOGD("scan_information", "facebook Complete " + ((isSucess) ? "sucess" : "error " + exception.getMessage()));

                    // Only a login-state failure clears the registered flag, so the next scan
                    // skips this service. Other errors leave it registered.
                    if(!isSucess) {
                        // エラーがログイン認証切れの場合。認証結果を保持するフラグを落とす。
                        if( exception instanceof SNSLoginStateException) psInfo.setFacebookRegistered(false);
                    }
                    // Marked as executed whether the scan succeeded or failed.
                    psInfo.setFacebookScanExecuteFlg(true);
                    // After cancel, or in a single-service scan, the chain ends here and nothing
                    // is posted.
                    if(!isCanceled) if (isScanAll) {
                        resultMap.put(SNSItem.Type.Facebook, exception);
                        getTwitter(resultMap);
                    }
                }
            });
        }
    }

    /**
     * Same step pattern as getFacebook, for Twitter; the next step is Dropbox.
     */
    private void getTwitter(final HashMap<SNSItem.Type, Exception> resultMap) {
        if (!psInfo.isTwitterRegistered()) {
            //登録がされていない場合はスキップする。
            LogUtil.LOGD("scan_information","twitter is not registered");
            if(isScanAll) {
                resultMap.put(SNSItem.Type.Twitter, null);
                getDropbox(resultMap);
            }
        } else {
            this.twitterRepository.scanItem(new SNSRepository.ScanItemCallback() {
                @Override
                public void onComplete(Exception exception) {

                    boolean isSucess = (exception == null);
                    // ステータスを確認するログを作成
                    LogUtil.LOGD("scan_information", "twitter Complete " + ((isSucess) ? "sucess" : "error " + exception.getMessage()));

                    if(!isSucess) {
                        // エラーがログイン認証切れの場合。認証結果を保持するフラグを落とす。
                        if( exception instanceof SNSLoginStateException) psInfo.setTwitterRegistered(false);
                    }
                    psInfo.setTwitterScanExecuteFlg(true);
                    if(!isCanceled)if (isScanAll) {
                        resultMap.put(SNSItem.Type.Twitter, exception);
                        getDropbox(resultMap);
                    }
                }
            });
        }
    }

    /**
     * Same step pattern, for Dropbox; the next step is Instagram, not alphabetical order.
     */
    private void getDropbox(final HashMap<SNSItem.Type, Exception> resultMap) {
        if (!psInfo.isDropboxRegistered()) {
            LogUtil.LOGD("scan_information","dropbox is not registered");
            //登録がされていない場合はスキップする。
            if(isScanAll) {
                resultMap.put(SNSItem.Type.Dropbox, null);
                getInstagram(resultMap);
            }
        } else {
            this.dropBoxRepository.scanItem(new SNSRepository.ScanItemCallback() {
                @Override
                public void onComplete(Exception exception) {

                    boolean isSucess = (exception == null);
                    // ステータスを確認するログを作成
                    LogUtil.LOGD("scan_information", "dropbox Complete " + ((isSucess) ? "sucess" : "error " + exception.getMessage()));

                    if(!isSucess) {
                        // エラーがログイン認証切れの場合。認証結果を保持するフラグを落とす。
                        if( exception instanceof SNSLoginStateException) psInfo.setDropboxRegistered(false);
                    }

                    psInfo.setDropboxScanExecuteFlg(true);
                    if(!isCanceled)if (isScanAll) {
                        resultMap.put(SNSItem.Type.Dropbox, exception);
                        getInstagram(resultMap);
                    }
                }
            });
        }
    }

    /**
     * Same step pattern, for Instagram; the next step is Android.
     */
    private void getInstagram(final HashMap<SNSItem.Type, Exception> resultMap) {
        if (!psInfo.isInstagramRegistered()) {
            LogUtil.LOGD("scan_information","instagram is not registered");
            if(isScanAll) {
                //登録がされていない場合はスキップする。
                resultMap.put(SNSItem.Type.Instagram, null);
                getAndroid(resultMap);
            }
        } else {
            this.instagramRepository.scanItem(new SNSRepository.ScanItemCallback() {
                @Override
                public void onComplete(Exception exception) {

                    boolean isSucess = (exception == null);
                    // ステータスを確認するログを作成
                    LogUtil.LOGD("scan_information", "instagram Complete " + ((isSucess) ? "sucess" : "error " + exception.getMessage()));

                    if(!isSucess) {
                        // エラーがログイン認証切れの場合。認証結果を保持するフラグを落とす。
                        if( exception instanceof SNSLoginStateException) psInfo.setInstagramRegistered(false);
                    }
                    psInfo.setInstagramScanExecuteFlg(true);
                    if(!isCanceled)if (isScanAll) {
                        resultMap.put(SNSItem.Type.Instagram, exception);
                        getAndroid(resultMap);
                    }
                }
            });
        }
    }

    /**
     * Final step. It has no registration check and ignores isCanceled, so every call posts.
     * Example: if Facebook is unregistered and Twitter fails with X, while Dropbox, Instagram and
     * Android succeed, the map posted is Facebook to null, Twitter to X, Dropbox to null,
     * Instagram to null and Android to null.
     */
    private void getAndroid(final HashMap<SNSItem.Type, Exception> resultMap) {

            this.androidRepository.scanItem(new SNSRepository.ScanItemCallback() {
                @Override
                public void onComplete(Exception exception) {

                    boolean isSucess = (exception == null);
                    // ステータスを確認するログを作成
                    LogUtil.LOGD("scan_information", "android Complete " + ((isSucess) ? "sucess" : "error"));

                    psInfo.setAndroidScanExecuteFlg(true);
                    resultMap.put(SNSItem.Type.Android, exception);
                    EventBus.getDefault().post(new ScanItemCompleteEvent(resultMap));
                    // Cleared only after the post, so getItems cannot start a new chain until this
                    // one has reported.
                    isScanning = false;
                }
            });
    }

    /**
     * Callbacks still in flight see isCanceled and stop chaining. Because isScanning is cleared, a
     * new getItems can start at once.
     */
    public void cancel() {
        this.isCanceled = true;
        this.isScanning = false;
        this.isScanAll = false;
    }

}
