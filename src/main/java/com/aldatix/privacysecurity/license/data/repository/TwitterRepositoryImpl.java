/*
 * Lists the third-party apps authorized on a Twitter account by combining two settings pages,
 * caches them in the Orma database, and revokes a chosen one. getItemList first reads the mobile
 * page, which yields each app's title, revoke tokens and enableRevoke in itemsMap. It then reads
 * the desktop page, which adds icon, publisher and permission to the map entries whose titles
 * match. Only apps found on both pages are stored, with confirmed flags carried over by title, and
 * the table is replaced as a whole. A revoke posts the saved tokens and deletes the row when the
 * response body mentions the applications page. Callbacks fire once and are then cleared.
 */
package com.aldatix.privacysecurity.license.data.repository;

import com.github.gfx.android.orma.Inserter;
import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;
import com.aldatix.privacysecurity.license.data.entities.TwitterItem;
import com.aldatix.privacysecurity.license.data.entities.TwitterItem_Deleter;
import com.aldatix.privacysecurity.license.domain.repository.SNSRepository;
import com.aldatix.privacysecurity.license.domain.repository.TwitterRepository;
import com.aldatix.privacysecurity.license.exception.SNSException;
import com.aldatix.privacysecurity.license.exception.SNSLoginStateException;
import com.aldatix.privacysecurity.license.exception.SNSParseException;
import com.aldatix.privacysecurity.license.util.LogUtil;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TwitterRepositoryImpl extends SNSRepositoryImpl implements TwitterRepository {

    private final OrmaDatabase ormaDatabase;
    /**
     * Keyed by app title. parseMobile writes it and parseDesktop reads it. Entries are only added
     * or replaced, so they persist for the life of the instance.
     */
    private Map<String, TwitterItem> itemsMap = new HashMap<>();
    /**
     * parseDesktop never matches index 0. It checks indexes 1 to 3 in order against the first
     * metadata line, mapping to PERMISSION_R, PERMISSION_RW and PERMISSION_RWD.
     */
    private String[] permissionStr = new String[]{
            "不明",
            "読取専用",
            "読み書き",
            "読み、書き、及びダイレクトメッセージ",
    };
    private SNSRepository.RevokeItemCallback revokeItemCallback;
    private SNSRepository.ScanItemCallback scanItemCallback;

    public TwitterRepositoryImpl(final OrmaDatabase ormaDatabase) {
        super();
        this.ormaDatabase = ormaDatabase;
    }

    @Override
    public void revokeItem(long itemId, SNSRepository.RevokeItemCallback callback) {
        // Stored first so the catch block can also report a missing row.
        this.revokeItemCallback = callback;
        TwitterItem item =  ormaDatabase
                .selectFromTwitterItem()
                .IdEq(itemId)
                .valueOrNull();
        try {
            if (item == null) {
                throw new SNSException(SNSException.ERROR_UNKNOWN, "No item");
            }
            // On success the private overload fires the callback itself. Because the response is
            // matched as text, no JSONException can arise here.
            this.revokeItem(item);
        } catch (SNSLoginStateException | SNSException | IOException e) {
            if (revokeItemCallback != null) {
                revokeItemCallback.onComplete(null, e);
                revokeItemCallback = null;
            }
        }
    }

    @Override
    public void deleteItems() {
        ormaDatabase.deleteFromTwitterItem()
                .execute();
    }

    @Override
    public List<TwitterItem> updateItem(long itemId) {
        TwitterItem item = ormaDatabase
                .selectFromTwitterItem()
                .IdEq(itemId)
                .valueOrNull();
        if (item != null) {
            ormaDatabase.updateTwitterItem()
                    .IdEq(itemId)
                    .confirmed(!item.confirmed)
                    .execute();
            return this.getItems();
        }
        return null;
    }

    @Override
    public List<TwitterItem> updateItem(long itemId, boolean setChecked) {
        TwitterItem item = ormaDatabase
                .selectFromTwitterItem()
                .IdEq(itemId)
                .valueOrNull();
        // Returns null both for an unknown id and when the flag already equals setChecked.
        if (item != null && item.confirmed != setChecked) {
            ormaDatabase.updateTwitterItem()
                    .IdEq(itemId)
                    .confirmed(setChecked)
                    .execute();
            return this.getItems();
        }
        return null;
    }

    @Override
    public TwitterItem getItem(long itemId) {
        return ormaDatabase.selectFromTwitterItem()
                .IdEq(itemId)
                .valueOrNull();
    }

    @Override
    public List<TwitterItem> getItems() {
        return ormaDatabase
                .selectFromTwitterItem()
                .toList();
    }

    @Override
    public void scanItem(SNSRepository.ScanItemCallback callback) {
        LogUtil.LOGD("kiroru-twitter", "run on ui thread? " + this.isMainThread());
        this.scanItemCallback = callback;
        try {
            // Success is signalled from parseDesktop, the last step. Only the listed failures are
            // reported here.
            this.getItemList();
        } catch (SNSLoginStateException | SNSParseException | IOException e) {
            if (scanItemCallback != null) {
                scanItemCallback.onComplete(e);
                scanItemCallback = null;
            }
        }
    }

    public void getItemList() throws SNSLoginStateException, SNSParseException, IOException {
        // The order matters: parseDesktop only keeps titles that parseMobile put in itemsMap. If
        // the mobile step throws, the desktop request is never made and the cached table is left
        // untouched.
        this.getItemsMobile();
        this.getItemsDesktop();
    }

    private void getItemsMobile() throws SNSLoginStateException, SNSParseException, IOException {
        Connection con = Jsoup.connect("https://mobile.twitter.com/settings/applications")
                .timeout(timeout)
                .method(Connection.Method.GET)
                .validateTLSCertificates(true)
                .cookies(getCookies("https://mobile.twitter.com"))
                .referrer("https://mobile.twitter.com/");
        Connection.Response resp = con.execute();
        URL responseUrl = resp.url();
        // Rebuilds scheme, host and path from the final URL after redirects. Any redirect
        // elsewhere is treated as not logged in.
        String checkUrl = responseUrl.getProtocol() + "://" + responseUrl.getHost() + responseUrl.getPath();
        if (!"https://mobile.twitter.com/settings/applications".equals(checkUrl)) {
            throw new SNSLoginStateException("Probably not logged in (mobile)");
        }
        this.parseMobile(resp.parse());
    }

    private void parseMobile(Document document) throws SNSParseException {
        Elements titleElems = document.select("title");
        if (titleElems.size() <= 0) {
            throw new SNSParseException("Unexpected format (No title tag)");
        }
        String title = titleElems.first().text();
        // Only this exact title is accepted, so a different page served at the same URL is
        // rejected before anything is parsed.
        if (!title.equals("設定")) {
            throw new SNSParseException("Unexpected format (Bad title)");
        }
        // Each div.settings-section with an h2 becomes one item. Sections without an h2 are
        // skipped.
        Elements itemElems = document.select("div.settings-section");
        for (int i = 0; i < itemElems.size(); i++) {
            Element itemElem = itemElems.get(i);
            Elements appTitleElems = itemElem.select("h2");
            if (appTitleElems.size() > 0) {
                String appTitle = appTitleElems.first().text();
                String auth_token = "";
                String token = "";
                // Without a form the item keeps empty tokens and enableRevoke=false. With a form,
                // auth_token can be set even when no token input exists.
                boolean enableRevoke = false;
                Elements formElems = itemElem.select("form");
                if (formElems.size() > 0) {
                    Element formElem = formElems.first();
                    Elements authElems = formElem.select("span.m2-auth-token > input");
                    if (authElems.size() > 0) {
                        auth_token = authElems.first().val();
                    }
                    Elements tokenElems = formElem.select("input[name=token]");
                    if (tokenElems.size() > 0) {
                        token = tokenElems.first().val();
                        enableRevoke = true;
                    } else {
                        token = "";
                        enableRevoke = false;
                    }
                }
                TwitterItem item = new TwitterItem();
                item.title = appTitle;
                item.auth_token = auth_token;
                item.token = token;
                item.enableRevoke = enableRevoke;
                // Copies the confirmed flag from the cached row with the same title. An empty
                // title keeps the default.
                if (appTitle != null && !appTitle.isEmpty()) {
                    TwitterItem tmp = ormaDatabase
                            .selectFromTwitterItem()
                            .titleEq(appTitle)
                            .valueOrNull();
                    if (tmp != null) {
                        item.confirmed = tmp.confirmed;
                    }
                }
                // A title repeated on the page overwrites the earlier entry.
                itemsMap.put(appTitle, item);
            }
        }
    }

    private void getItemsDesktop() throws SNSLoginStateException, SNSParseException, IOException {
        // Sends the same cookie map used for the mobile request, plus lang=ja.
        Connection con = Jsoup.connect("https://twitter.com/settings/applications")
                .timeout(timeout)
                .method(Connection.Method.GET)
                .validateTLSCertificates(true)
                .cookies(getCookies("https://mobile.twitter.com"))
                .data("lang", "ja")
                .referrer("https://twitter.com");
        Connection.Response resp = con.execute();
        URL responseUrl = resp.url();
        String checkUrl = responseUrl.getProtocol() + "://" + responseUrl.getHost() + responseUrl.getPath();
        if (!"https://twitter.com/settings/applications".equals(checkUrl)) {
            throw new SNSLoginStateException("Probably not logged in (desktop)");
        }
        this.parseDesktop(resp.parse());
    }

    private void parseDesktop(Document document) throws SNSParseException {
        Elements titleElems = document.select("title");
        if (titleElems.size() <= 0) {
            throw new SNSParseException("Unexpected format (No title tag)");
        }
        String title = titleElems.first().text();
        if (!title.equals("Twitter / 設定")) {
            throw new SNSParseException("Unexpected format (Bad title)");
        }
        // Each div.content is one app. Any part that is missing defaults to "".
        Elements itemElems = document.select("div.content");
        List<TwitterItem> items = new ArrayList<>();
        for (int i = 0; i < itemElems.size(); i++) {
            Element itemElem = itemElems.get(i);
            String iconUrl = "";
            Elements iconUrlElems = itemElem.select("img.app-img");
            if (iconUrlElems.size() > 0) {
                iconUrl = iconUrlElems.first().attr("src");
            }
            String appTitle = "";
            Elements appTitleElems = itemElem.select("div > strong");
            if (appTitleElems.size() > 0) {
                appTitle = appTitleElems.first().text();
            }
            Elements descriptionElems = itemElem.select("p.description");
            if (descriptionElems.size() > 0) {
                descriptionElems.first().text();
            }
            // Stays UNKNOWN unless at least two small.metadata elements exist and the first
            // contains one of the permission strings. Only that first element is read.
            TwitterItem.Permission permission = TwitterItem.Permission.UNKNOWN;
            String publisher = "";
            Elements publisherElements = itemElem.select("a.oauth-organization");
            if (publisherElements.size() > 0) {
                publisher = publisherElements.first().text();
            }
            Elements metadataElems = itemElem.select("small.metadata");
            if (metadataElems.size() >= 2) {
                String access = metadataElems.get(0).text();
                if (access.contains(permissionStr[1])) {
                    permission = TwitterItem.Permission.PERMISSION_R;
                } else if (access.contains(permissionStr[2])) {
                    permission = TwitterItem.Permission.PERMISSION_RW;
                } else if (access.contains(permissionStr[3])) {
                    permission = TwitterItem.Permission.PERMISSION_RWD;
                }
            }
            // Merges into the item from the mobile page. A desktop entry with no matching title,
            // including an empty title with no mobile counterpart, is logged and dropped.
            TwitterItem item = itemsMap.get(appTitle);
            if (item != null) {
                item.publisher = publisher;
                item.iconUrl = iconUrl;
                item.permission = permission.getValue();
                items.add(item);
            } else {
                LogUtil.LOGE("kiroru-twitter", "No items: [" + appTitle + "]");
            }
        }
        // The old rows are deleted only after both pages have parsed, so any earlier failure keeps
        // the previous cache.
        this.sortList(items);
        TwitterItem_Deleter deleter = ormaDatabase.deleteFromTwitterItem();
        deleter.execute();
        Inserter<TwitterItem> inserter = ormaDatabase.prepareInsertIntoTwitterItem();
        inserter.executeAll(items);
        // Fired only here, after the table has been replaced.
        if (scanItemCallback != null) {
            scanItemCallback.onComplete(null);
            scanItemCallback = null;
        }
    }

    private void revokeItem(TwitterItem item)
            throws SNSLoginStateException, SNSException, IOException
    {
        // followRedirects(false) keeps the 302 status and body available for the checks below, and
        // ignoreHttpErrors lets a 401 through. The tokens come from the mobile form saved at scan
        // time.
        Connection.Response response  = Jsoup.connect("https://twitter.com/oauth/revoke_html")
                .ignoreHttpErrors(true)
                .timeout(timeout)
                .followRedirects(false)
                .ignoreContentType(true)
                .validateTLSCertificates(true)
                .method(Connection.Method.POST)
                .cookies(getCookies("https://mobile.twitter.com"))
                .referrer("https://mobile.twitter.com/settings/applications")
                .data("authenticity_token", item.auth_token)
                .data("token", item.token)
                .data("twttr", "true")
                .data("scribeContext[component]", "oauth_app")
                .execute();
        String body = response.body();
        LogUtil.LOGD("kiroru-twitter", "==== Twitter Revoke ====");
        LogUtil.LOGD("kiroru-twitter", body);
        // A body mentioning the applications path counts as success. Only this row is deleted, and
        // the remaining rows go to the callback.
        if (body.contains("/settings/applications")) {
            ormaDatabase.deleteFromTwitterItem()
                    .IdEq(item.getId())
                    .execute();
            List<TwitterItem> items = ormaDatabase.selectFromTwitterItem().toList();
            if (revokeItemCallback != null) {
                revokeItemCallback.onComplete(items, null);
                revokeItemCallback = null;
            }
            return;
        } else if (response.statusCode() == 401 && body.length() == 0) {
            throw new SNSLoginStateException(response.statusMessage());
        } else if (response.statusCode() == 302 && body.contains("login/error?redirect_after_login")) {
            throw new SNSLoginStateException(response.statusMessage());
        }
        // Any other response, such as a 200 that does not mention the applications path, is an
        // error.
        throw new SNSException(SNSException.ERROR_NG_RESPONSE, "Unexpected response (Not ok)");
    }
}
