/*
 * Records whether Facebook, Twitter, Instagram or Dropbox is registered, in a PrivacySecurityInfo
 * built from the Context at construction. Registering only sets that service's registered flag.
 * Unregistering clears the registered flag and the scan-execute flag, then deletes the service's
 * stored items through its repository. No Android repository is involved.
 */
package com.aldatix.privacysecurity.license.domain.usecase;

import android.content.Context;

import com.aldatix.privacysecurity.license.domain.repository.DropBoxRepository;
import com.aldatix.privacysecurity.license.domain.repository.FacebookRepository;
import com.aldatix.privacysecurity.license.domain.repository.InstagramRepository;
import com.aldatix.privacysecurity.license.domain.repository.TwitterRepository;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;

public class RegisterServiceUsecase {
    private final FacebookRepository facebookRepository;
    private final TwitterRepository twitterRepository;
    private final InstagramRepository instagramRepository;
    private final DropBoxRepository dropBoxRepository;
    /**
     * Package-private and non-final, unlike the repository fields; the constructor always creates
     * it, so it is non-null after construction unless code in this package reassigns it.
     */
    PrivacySecurityInfo psInfo;

    public RegisterServiceUsecase(Context c, FacebookRepository fr, TwitterRepository tr, InstagramRepository ir,
                                  DropBoxRepository dr) {
        psInfo = new PrivacySecurityInfo(c);
        facebookRepository = fr;
        twitterRepository = tr;
        instagramRepository = ir;
        dropBoxRepository = dr;
    }

    // Facebook
    public void registerFacebook() {
        // Registration touches neither the scan flag nor the repository's stored items.
        psInfo.setFacebookRegistered(true);
    }

    /**
     * Both flags are cleared before deleteItems(), so if deletion throws, the preferences already
     * show the service as unregistered while its items remain; the other three unregister methods
     * follow the same order.
     */
    public void unregisterFacebook() {
        psInfo.setFacebookRegistered(false);
        psInfo.setFacebookScanExecuteFlg(false);
        facebookRepository.deleteItems();
    }

    // Twitter
    public void registerTwitter() {
        psInfo.setTwitterRegistered(true);
    }

    public void unregisterTwitter() {
        psInfo.setTwitterRegistered(false);
        psInfo.setTwitterScanExecuteFlg(false);
        twitterRepository.deleteItems();
    }

    // Instagram
    public void registerInstagram() {
        psInfo.setInstagramRegistered(true);
    }

    public void unregisterInstagram() {
        psInfo.setInstagramRegistered(false);
        psInfo.setInstagramScanExecuteFlg(false);
        instagramRepository.deleteItems();
    }

    // Dropbox
    public void registerDropbox() {
        psInfo.setDropboxRegistered(true);
    }

    public void unregisterDropbox() {
        psInfo.setDropboxRegistered(false);
        psInfo.setDropboxScanExecuteFlg(false);
        dropBoxRepository.deleteItems();
    }
}
