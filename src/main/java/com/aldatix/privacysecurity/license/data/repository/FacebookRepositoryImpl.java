/*
 * Scrapes the Facebook mobile site's app-permission pages with session cookies from the base
 * class, keeps one FacebookItem row per connected app in the Orma database, and revokes an app by
 * replaying its removal form. A scan runs scanItem, getItemList, then parse, which calls getDetail
 * once for each app and only afterwards replaces the whole table, carrying each app's confirmed
 * flag over by title. A revoke runs the public revokeItem, then the private one, which posts the
 * form and deletes the row when it succeeds. Results go to callbacks held in fields that both the
 * entry points and their workers use, and every HTTP request blocks the calling thread.
 */
package com.aldatix.privacysecurity.license.data.repository;

import android.text.TextUtils;

import com.github.gfx.android.orma.Inserter;
import com.aldatix.privacysecurity.license.data.entities.FacebookItem;
import com.aldatix.privacysecurity.license.data.entities.FacebookItem_Deleter;
import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;
import com.aldatix.privacysecurity.license.domain.repository.FacebookRepository;
import com.aldatix.privacysecurity.license.domain.repository.SNSRepository;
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
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Repository(implement) to access Facebook.
 */
public class FacebookRepositoryImpl extends SNSRepositoryImpl implements FacebookRepository {

    // Orma database
    private final OrmaDatabase ormaDatabase;

    // callback
    private SNSRepository.ScanItemCallback scanItemCallback;
    /**
     * Each callback is set by its public entry point and fired by the worker method. A single
     * field per kind means a second call made before the first finishes replaces the first
     * caller's callback.
     */
    private SNSRepository.RevokeItemCallback revokeItemCallback;

    /**
     * The database is the only store this repository uses; the cookies and timeout used for
     * requests come from SNSRepositoryImpl.
     */
    public FacebookRepositoryImpl(OrmaDatabase ormaDatabase) {
        this.ormaDatabase = ormaDatabase;
    }

    /**
     * Revoke Facebook Item and get remaining Facebook data.
     *
     * @param itemId Facebook data id to revoke
     * @param callback result callback
     */
    @Override
    public void revokeItem(final long itemId, final SNSRepository.RevokeItemCallback callback) {

        // Stored before any work because the private revokeItem reports success through this field
        // rather than returning the new list.
        revokeItemCallback = callback;

        // An unknown id becomes an SNSException below, so every failure reaches the callback
        // through the same catch.
        FacebookItem item = ormaDatabase.selectFromFacebookItem().IdEq(itemId).valueOrNull();

        try {
            if (item == null) {
                throw new SNSException(SNSException.ERROR_UNKNOWN, "No item");
            }
            revokeItem(item);

        } catch (SNSLoginStateException | SNSException | IOException e) {
            // Failures are reported as a null list plus the exception, and the field is cleared so
            // the callback fires at most once for this request.
            if (revokeItemCallback != null) {
                revokeItemCallback.onComplete(null, e);
                revokeItemCallback = null;
            }
        }
    }

    /**
     * Delete Facebook item database.
     */
    @Override
    public void deleteItems() {
        // Removes every row, including the confirmed flags that a later scan would otherwise copy
        // over by title.
        ormaDatabase.deleteFromFacebookItem().execute();
    }

    /**
     * Toggle the confirmed state of a Facebook item.
     *
     * @param itemId Facebook item ID
     * @return Facebook item list (null when not found)
     */
    @Override
    public List<FacebookItem> updateItem(final long itemId) {
        List<FacebookItem> items = null;

        // The row is read first only to learn its current flag, which the update below inverts.
        FacebookItem item = ormaDatabase.selectFromFacebookItem().IdEq(itemId).valueOrNull();

        if (item != null) {
            ormaDatabase.updateFacebookItem()
                    .IdEq(itemId)
                    .confirmed(!item.confirmed)
                    .execute();

            // Returns the whole list after the write, so callers can refresh without another
            // query.
            items = getItems();
        }

        return items;
    }

    /**
     * Set the confirmed state of a Facebook item.
     *
     * @param itemId Facebook item ID
     * @param setChecked new confirmed state
     * @return Facebook item list (null when not found or unchanged)
     */
    @Override
    public List<FacebookItem> updateItem(final long itemId, boolean setChecked) {
        List<FacebookItem> items = null;

        FacebookItem item = ormaDatabase.selectFromFacebookItem().IdEq(itemId).valueOrNull();

        // Null is returned both for an unknown id and for a flag that already has the requested
        // value, so a null result means no row was written.
        if (item != null && item.confirmed != setChecked) {
            ormaDatabase.updateFacebookItem()
                    .IdEq(itemId)
                    .confirmed(setChecked)
                    .execute();

            items = getItems();
        }

        return items;
    }

    @Override
    public FacebookItem getItem(long itemId) {
        // Returns null when no row has this id.
        return ormaDatabase.selectFromFacebookItem().IdEq(itemId).valueOrNull();
    }

    /**
     * Get Facebook item list.
     *
     * @return Facebook Item list
     */
    @Override
    public List<FacebookItem> getItems() {
        return ormaDatabase.selectFromFacebookItem().toList();
    }

    /**
     * Scan Facebook app data.
     */
    @Override
    public void scanItem(final SNSRepository.ScanItemCallback callback) {
        // Logs the thread because the Jsoup requests in the scan block whichever thread calls
        // this.
        LogUtil.LOGD("facebook", "run on ui thread? " + isMainThread());

        // Held in a field because parse reports success through it after the table has been
        // rewritten.
        scanItemCallback = callback;

        try {
            // Success is reported inside parse, so only the exception path is handled here.
            getItemList();
        } catch (SNSLoginStateException | SNSParseException | IOException e) {
            // Any login, parse or connection failure ends the whole scan with the database left as
            // it was, because the table is only replaced after every app has been parsed.
            if (scanItemCallback != null) {
                scanItemCallback.onComplete(e);
                scanItemCallback = null;
            }
        }
    }

    /**
     * Get Facebook app data list.
     *
     * @throws SNSLoginStateException login state error
     * @throws SNSParseException      parse error
     * @throws IOException            connection error
     */
    public void getItemList()
            throws SNSLoginStateException, SNSParseException, IOException {
        // Sends the stored cookies for the mobile host with tab=all; without a valid session the
        // site answers from a different URL, which the check below detects.
        Connection con = Jsoup.connect("https://m.facebook.com/privacy/touch/apps/list/")
                .timeout(timeout)
                .method(Connection.Method.GET)
                .validateTLSCertificates(true)
                .cookies(getCookies("https://m.facebook.com"))
                .data("tab", "all")
                .referrer("https://m.facebook.com");

        Connection.Response resp = con.execute();

        // Check if redirected
        URL responseUrl = resp.url();
        String checkUrl = responseUrl.getProtocol() + "://"
                + responseUrl.getHost() + responseUrl.getPath();
        // A different final URL means the request was redirected, which this code treats as a
        // missing login.
        if (!"https://m.facebook.com/privacy/touch/apps/list/".equals(checkUrl)) {
            throw new SNSLoginStateException("Probably not logged in");
        }

        Document document = resp.parse();
        parse(document);
    }

    /**
     * Parse Facebook app data list.
     *
     * @throws SNSParseException parse error
     */
    private void parse(Document document)
            throws SNSParseException, IOException {

        // Check page
        Elements titleElems = document.select("title");
        // A page without a title element is rejected before any item is built.
        if (titleElems.size() <= 0) {
            throw new SNSParseException("Unexpected format (No title)");
        }

        String title = titleElems.first().text();
        // The title must equal this exact literal; the same literal marks a successful revoke in
        // the private revokeItem.
        if (!title.equals("\u30a2\u30d7\u30ea\u3068\u30a6\u30a7\u30d6\u30b5\u30a4\u30c8")) {
            throw new SNSParseException("Unexpected format (Bad title)");
        }

        // Each div at this depth under the root is treated as one app block; blocks without a
        // heading are skipped below.
        Elements elems = document.select("div#root > div > div > div > div > div");
        List<FacebookItem> items = new ArrayList<>();

        for (int i = 0; i < elems.size(); i++) {
            Element elem = elems.get(i);
            Elements appTitleElems = elem.select("h3 > span");
            // Blocks without an h3 > span heading are ignored, so non-app rows in the same layout
            // do not become items.
            if (appTitleElems.size() <= 0) {
                continue;
            }

            String appTitle = appTitleElems.first().text();

            // The icon URL stays empty unless the first i element carries a style with a url(...)
            // value.
            String iconUrl = "";
            Elements imageElems = elem.select("i");
            if (imageElems.size() > 0) {
                String style = imageElems.first().attr("style");
                // The parentheses in this pattern form the capture group, so group 1 holds
                // everything between "url" and the first semicolon, including the surrounding
                // quote and parenthesis characters.
                Pattern p = Pattern.compile("url(.+?);");
                Matcher m = p.matcher(style);
                if (m.find()) {
                    int count = m.groupCount();
                    if (count >= 1) {
                        String url = m.group(1);

                        int len = url.length();
                        // Two characters are cut from each end; for the style url('a.png'); group
                        // 1 is ('a.png') with length 9, and substring(2, 7) gives a.png. Values of
                        // four characters or fewer leave the icon empty.
                        if (len > 4) {
                            iconUrl = url.substring(2, len - 2);
                        }
                    }
                }
            }

            // The first link in the block points to the app's detail page; a block without one
            // gets an empty href.
            String href;
            Elements hrefElems = elem.select("a");
            if (hrefElems.size() > 0) {
                href = hrefElems.first().attr("href");
            } else {
                href = "";
            }

            FacebookItem item = new FacebookItem();
            item.title = appTitle;
            item.iconUrl = iconUrl;
            // The href is site-relative, so the host is prepended; with an empty href this is just
            // the host.
            item.detailUrl = "https://m.facebook.com" + href;

            // get detail
            item = getDetail(item);

            // The stored row with the same title is read before the table is deleted below, so the
            // user's confirmed flag survives a rescan; an app whose title changed starts
            // unconfirmed.
            if (appTitle != null && !appTitle.isEmpty()) {
                // keep the confirmed state of the previously stored item
                FacebookItem tmp = ormaDatabase.selectFromFacebookItem().titleEq(appTitle).valueOrNull();
                if (tmp != null) {
                    item.confirmed = tmp.confirmed;
                }
            }

            items.add(item);
        }

        // sortList comes from the base class and reorders the list before it is saved.
        sortList(items);

        // The old rows are removed only after every detail page has been parsed, so a failure
        // partway through never leaves a partial table.
        FacebookItem_Deleter deleter = ormaDatabase.deleteFromFacebookItem();
        deleter.execute();

        Inserter<FacebookItem> inserter = ormaDatabase.prepareInsertIntoFacebookItem();
        // Rows are inserted in the sorted list order.
        inserter.executeAll(items);

        // Success reports a null error; this field is not cleared here, unlike the error path in
        // scanItem.
        if (scanItemCallback != null) {
            scanItemCallback.onComplete(null);
        }
    }

    /**
     * Get Facebook app detail data.
     *
     * @param item Facebook app data
     * @return Facebook app data (include detail data)
     * @throws SNSParseException parse error
     * @throws IOException       connection error
     */
    public FacebookItem getDetail(FacebookItem item)
            throws SNSParseException, IOException {
        // The detail URL was built by parse from the list page; this request sends cookies but,
        // unlike the list request, sets no referrer.
        Connection.Response resp = Jsoup.connect(item.detailUrl)
                .timeout(timeout)
                .method(Connection.Method.GET)
                .cookies(getCookies("https://m.facebook.com"))
                .execute();

        Document doc = resp.parse();

        // Check page
        Elements titleElems = doc.select("title");
        // The detail page is accepted only when both its title element and its header text equal
        // the app title taken from the list page.
        if (titleElems.size() <= 0) {
            throw new SNSParseException("Unexpected format (No title)");
        }

        String _title = titleElems.first().text();
        if (!_title.equals(item.title)) {
            throw new SNSParseException("Unexpected format (Bad title)");
        }

        Elements detailTitleElems = doc.select("div#root header > h3");
        if (detailTitleElems.size() <= 0) {
            throw new SNSParseException("Unexpected format (No title)");
        }

        String detailTitle = detailTitleElems.first().text();
        if (!detailTitle.equals(item.title)) {
            throw new SNSParseException("Unexpected format (Bad title)");
        }

        // The access text, the access link and the remove link are optional and stay empty when
        // their elements are missing.
        String access = "";
        Elements accessElems = doc.select("div#root div > span");
        if (accessElems.size() > 0) {
            access = accessElems.first().text();
        }

        String accessLink = "";
        Elements accessLinkElems = doc.select("div#root a[href^=/privacy/content/selector/]");
        if (accessLinkElems.size() > 0) {
            accessLink = accessLinkElems.first().attr("href");
        }

        String removeLink = "";
        // Only links starting with this removal path are taken; the private revokeItem later
        // requests this URL to get the confirmation form.
        Elements removeLinkElems = doc.select("div#root a[href^=/privacy/touch/app/remove/confirm/]");
        if (removeLinkElems.size() > 0) {
            removeLink = removeLinkElems.first().attr("href");
        }

        item.access = access;

        // add prefix
        item.accessLink = "https://m.facebook.com" + accessLink;
        // When no remove link was found this becomes the bare host, and a later revoke then fails
        // on the form check.
        item.removeLink = "https://m.facebook.com" + removeLink;

        // Each label.touchable element is one permission row with a title span and a description
        // div.
        Elements infoElems = doc.select("label.touchable");

        // The TreeSet removes duplicate permission groups and orders them by the enum's natural
        // order, so several rows in one group yield a single entry.
        Set<FacebookItem.Permission> tmp = new TreeSet<>();
        Map<FacebookItem.Permission, ArrayList<String>> tmpMap = new HashMap<>();

        // Every group gets an empty list up front, so tmpMap.get never returns null inside the
        // loop.
        for (FacebookItem.Permission p : FacebookItem.Permission.values()) {
            tmpMap.put(p, new ArrayList<String>());
        }

        for (int j = 0; j < infoElems.size(); j++) {
            Element infoElem = infoElems.get(j);

            String infoTitle = "";
            Elements infoTitleElems = infoElem.select("span._5ovn");
            if (infoTitleElems.size() > 0) {
                infoTitle = infoTitleElems.first().text();
            }

            String infoDescription = "";
            Elements infoDescriptionElems = infoElem.select("div._5ovo");
            if (infoDescriptionElems.size() > 0) {
                infoDescription = infoDescriptionElems.first().text();
            }

            // Rows with no title text are skipped; a row with a title but no description is still
            // classified, using an empty description.
            if (infoTitle.length() > 0) {
                FacebookItem.Permission permission = convertPermission(infoTitle, infoDescription);
                String originalDescreption = convertOriginalDescreption(infoTitle, infoDescription);
                tmp.add(permission);
                tmpMap.get(permission).add(originalDescreption);
            }
        }

        // Turns each group's collected texts into one display string; groups that collected
        // nothing are left out of the map.
        HashMap<FacebookItem.Permission, String> permissionMap = createPermissionGroupDescription(tmpMap);

        item.permissions = new ArrayList<>();
        item.permissionItems = new ArrayList<>();
        // permissions and permissionItems are filled in the same iteration, so index i of one
        // always pairs with index i of the other.
        for (FacebookItem.Permission p : tmp) {
            item.permissions.add(p.name());
            item.permissionItems.add(permissionMap.get(p));
        }
        return item;
    }

    private HashMap<FacebookItem.Permission, String> createPermissionGroupDescription(Map<FacebookItem.Permission,
            ArrayList<String>> permissionMap) {
        // Builds one string per non-empty group by appending, for each text in list order, a
        // newline plus a marker character and the text.
        HashMap<FacebookItem.Permission, String> map = new HashMap<>();

        for (Map.Entry<FacebookItem.Permission, ArrayList<String>> e : permissionMap.entrySet()) {
            // Empty lists are skipped, so groups that the detail page never mentioned produce no
            // entry.
            if (e.getValue() == null || e.getValue().size() == 0) {
                continue;
            }

            // one bulleted line per description
            String permissionItems = "";
            for (String s : e.getValue()) {
                // Empty texts still add a line, so a title mapped to an empty display string shows
                // as a bare marker.
                permissionItems += "\n\u30fb" + s;
            }

            map.put(e.getKey(), permissionItems);
        }
        return map;
    }

    /**
     * Maps a permission row's title to one of the FacebookItem.Permission groups by exact string
     * match; every branch assigns a value, so the result is never null.
     */
    private FacebookItem.Permission convertPermission(String permission, String infoDescription) {
        FacebookItem.Permission result = null;
        switch (permission) {
            case "\u516c\u958b\u30d7\u30ed\u30d5\u30a3\u30fc\u30eb (\u5fc5\u9808)":
                result = FacebookItem.Permission.PERMISSION_PUBLIC_PROFILE;
                break;
            case "\u7d39\u4ecb":
            case "\u8a95\u751f\u65e5":
            case "\u5b66\u6b74":
            case "\u51fa\u8eab\u5730":
            case "\u5c45\u4f4f\u5730":
            case "\u30a6\u30a7\u30d6\u30b5\u30a4\u30c8":
            case "\u8077\u6b74":
            case "\u30da\u30fc\u30b8/\u30a2\u30d7\u30ea\u30a4\u30f3\u30b5\u30a4\u30c8\u3078\u306e\u30a2\u30af\u30bb\u30b9":
                result = FacebookItem.Permission.PERMISSION_SELECTED_PROFILE;
                break;
            case "\u53cb\u9054\u30ea\u30b9\u30c8":
            case "\u4ea4\u969b\u30b9\u30c6\u30fc\u30bf\u30b9":
            case "\u8208\u5473\u306e\u3042\u308b\u4ea4\u969b\u76f8\u624b":
            case "\u30ab\u30b9\u30bf\u30e0\u53cb\u9054\u30ea\u30b9\u30c8":
                result = FacebookItem.Permission.PERMISSION_FRIEND;
                break;
            case "\u30e1\u30fc\u30eb\u30a2\u30c9\u30ec\u30b9":
            case "\u3042\u306a\u305f\u306e\u30da\u30fc\u30b8\u306e\u30e1\u30c3\u30bb\u30fc\u30b8\u3078\u306e\u30a2\u30af\u30bb\u30b9":
                result = FacebookItem.Permission.PERMISSION_MAIL;
                break;
            case "\u672c\u306e\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3":
            case "\u30d5\u30a3\u30c3\u30c8\u30cd\u30b9\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3":
            case "\u97f3\u697d\u306e\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3":
            case "\u30cb\u30e5\u30fc\u30b9\u306b\u95a2\u3059\u308b\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3":
            case "\u52d5\u753b\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3":
            case "\u30a4\u30d9\u30f3\u30c8":
            case "\u30b2\u30fc\u30e0\u306e\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3":
            case "\u3044\u3044\u306d\uff01":
                result = FacebookItem.Permission.PERMISSION_ACTION;
                break;
            case "\u7ba1\u7406\u3057\u3066\u3044\u308b\u30b0\u30eb\u30fc\u30d7\u3078\u306e\u30a2\u30af\u30bb\u30b9":
            case "\u653f\u6cbb\u89b3\u3068\u5b97\u6559\u30fb\u4fe1\u4ef0":
                result = FacebookItem.Permission.PERMISSION_GROUP;
                break;
            case "\u5199\u771f":
            case "\u30bf\u30a4\u30e0\u30e9\u30a4\u30f3\u306e\u6295\u7a3f":
            case "\u30bf\u30b0\u4ed8\u3051\u3055\u308c\u305f\u30b9\u30dd\u30c3\u30c8":
            case "\u52d5\u753b":
            case "\u3042\u306a\u305f\u306b\u304b\u308f\u3063\u3066\u6295\u7a3f\u3059\u308b\u8a31\u53ef":
                result = FacebookItem.Permission.PERMISSION_PUBLISH;
                break;
            case "Facebook\u30da\u30fc\u30b8\u306e\u7ba1\u7406":
            case "\u7ba1\u7406\u3059\u308b\u30da\u30fc\u30b8\u3068\u3057\u3066\u6295\u7a3f":
            case "\u7ba1\u7406\u3057\u3066\u3044\u308bFacebook\u30da\u30fc\u30b8\u306e\u30ea\u30b9\u30c8\u306e\u8868\u793a":
            case "\u30da\u30fc\u30b8\u306e\u30b3\u30fc\u30eb\u30c8\u30a5\u30a2\u30af\u30b7\u30e7\u30f3\u3092\u7ba1\u7406":
            case "\u30da\u30fc\u30b8\u306e\u30a4\u30f3\u30b9\u30bf\u30f3\u30c8\u8a18\u4e8b\u306e\u7ba1\u7406":
                result = FacebookItem.Permission.PERMISSION_PAGE;
                break;
            case "\u3042\u306a\u305f\u306e\u30a4\u30d9\u30f3\u30c8\u306e\u7ba1\u7406":
                result = FacebookItem.Permission.PERMISSION_EVENT;
                break;
            case "Facebook\u5e83\u544a\u3068\u95a2\u9023\u7d71\u8a08\u3078\u306e\u30a2\u30af\u30bb\u30b9":
            case "\u5e83\u544a\u306e\u7ba1\u7406":
                result = FacebookItem.Permission.PERMISSION_ADS;
                break;
            case "\u7ba1\u7406\u3057\u3066\u3044\u308b\u30da\u30fc\u30b8\u304b\u3089\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u9001\u4fe1":
            case "\u5229\u7528\u8005\u3068\u306e\u6700\u521d\u306e\u3084\u308a\u53d6\u308a\u5f8c\u306b\u3001\u7ba1\u7406\u3057\u3066\u3044\u308b\u30da\u30fc\u30b8\u304b\u3089\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u9001\u4fe1":
            case "\u500b\u4eba\u306e\u96fb\u8a71\u756a\u53f7\u3092\u4f7f\u7528\u3057\u3066\u3001\u7ba1\u7406\u3057\u3066\u3044\u308b\u30da\u30fc\u30b8\u304b\u3089\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u9001\u4fe1":
                result = FacebookItem.Permission.PERMISSION_MESSAGE;
                break;
            // Unmatched titles fall back to the description: one specific description selects
            // PERMISSION_ACTION, and anything else, including an empty description, gives
            // PERMISSION_ETC.
            default:
                if(!TextUtils.isEmpty(infoDescription)
                        && infoDescription.equals("\u30a2\u30d7\u30ea\u306e\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3")){
                    result = FacebookItem.Permission.PERMISSION_ACTION;
                }else{
                    result = FacebookItem.Permission.PERMISSION_ETC;
                }
                break;
        }
        return result;
    }

    /**
     * Maps the same titles to the text shown under each permission group; it matches exactly like
     * convertPermission, but two titles listed only here reach convertPermission's default branch
     * instead.
     */
    private String convertOriginalDescreption(String permission, String infoDescription) {
        String result;
        switch (permission) {
            case "\u516c\u958b\u30d7\u30ed\u30d5\u30a3\u30fc\u30eb (\u5fc5\u9808)":
                // Some titles map to an empty string, which still becomes an entry in the group's
                // list.
                result = "";
                break;
            case "\u7d39\u4ecb":
                result = "自己紹介";
                break;
            case "\u8a95\u751f\u65e5":
                result = "誕生日";
                break;
            case "\u5b66\u6b74":
                result = "学歴";
                break;
            case "\u51fa\u8eab\u5730":
                result = "出身地";
                break;
            case "\u5c45\u4f4f\u5730":
                result = "居住地";
                break;
            case "\u30a6\u30a7\u30d6\u30b5\u30a4\u30c8":
                result = "ウェブサイト";
                break;
            case "\u8077\u6b74":
                result = "職歴";
                break;
            case "\u30da\u30fc\u30b8/\u30a2\u30d7\u30ea\u30a4\u30f3\u30b5\u30a4\u30c8\u3078\u306e\u30a2\u30af\u30bb\u30b9":
                result = "ページ/アプリインサイト";
                break;
            case "\u53cb\u9054\u30ea\u30b9\u30c8":
                result = "友達リスト";
                break;
            case "\u4ea4\u969b\u30b9\u30c6\u30fc\u30bf\u30b9":
                result = "交際ステータス";
                break;
            case "\u8208\u5473\u306e\u3042\u308b\u4ea4\u969b\u76f8\u624b":
                result = "興味のある交際相手";
                break;
            case "\u30ab\u30b9\u30bf\u30e0\u53cb\u9054\u30ea\u30b9\u30c8":
                result = "カスタム友達リスト";
                break;
            case "\u30e1\u30fc\u30eb\u30a2\u30c9\u30ec\u30b9":
                result = "メールアドレス";
                break;
            case "\u3042\u306a\u305f\u306e\u30da\u30fc\u30b8\u306e\u30e1\u30c3\u30bb\u30fc\u30b8\u3078\u306e\u30a2\u30af\u30bb\u30b9":
                result = "あなたのページのメッセージ";
                break;
            case "\u672c\u306e\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3":
                result = "本のアクティビティ";
                break;
            case "\u30d5\u30a3\u30c3\u30c8\u30cd\u30b9\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3":
                result = "フィットネスアクティビティ";
                break;
            case "\u97f3\u697d\u306e\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3":
                result = "音楽のアクティビティ";
                break;
            case "\u30cb\u30e5\u30fc\u30b9\u306b\u95a2\u3059\u308b\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3":
                result = "ニュースに関するアクティビティ";
                break;
            case "\u52d5\u753b\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3":
                result = "動画アクティビティ";
                break;
            case "\u30a4\u30d9\u30f3\u30c8":
                result = "イベント";
                break;
            case "\u30b2\u30fc\u30e0\u306e\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3":
                result = "ゲームのアクティビティ";
                break;
            case "\u3044\u3044\u306d\uff01":
                result = "「いいね！」したすべてのFacebookページ";
                break;
            case "\u7ba1\u7406\u3057\u3066\u3044\u308b\u30b0\u30eb\u30fc\u30d7\u3078\u306e\u30a2\u30af\u30bb\u30b9":
                result = "管理者であるグループの内容";
                break;
            case "\u653f\u6cbb\u89b3\u3068\u5b97\u6559\u30fb\u4fe1\u4ef0":
                result = "宗教上および政治上の所属に関する情報";
                break;
            case "\u5199\u771f":
                result = "アップロードしたりタグ付けされた写真の読み取り";
                break;
            case "\u30bf\u30a4\u30e0\u30e9\u30a4\u30f3\u306e\u6295\u7a3f":
                result = "投稿したりタグ付けされたタイムラインの読み取り";
                break;
            case "\u30bf\u30b0\u4ed8\u3051\u3055\u308c\u305f\u30b9\u30dd\u30c3\u30c8":
                result = "タグ付けされたスポットの読み取り";
                break;
            case "\u52d5\u753b":
                result = "アップロードしたりタグ付けされた動画の読み取り";
                break;
            case "\u3042\u306a\u305f\u306b\u304b\u308f\u3063\u3066\u6295\u7a3f\u3059\u308b\u8a31\u53ef":
                result = "あなたに代わって投稿";
                break;
            case "Facebook\u30da\u30fc\u30b8\u306e\u7ba1\u7406":
                result = "ページの管理";
                break;
            case "\u7ba1\u7406\u3059\u308b\u30da\u30fc\u30b8\u3068\u3057\u3066\u6295\u7a3f":
                result = "ページに代わって投稿、コメント、「いいね！」";
                break;
            case "\u7ba1\u7406\u3057\u3066\u3044\u308bFacebook\u30da\u30fc\u30b8\u306e\u30ea\u30b9\u30c8\u306e\u8868\u793a":
                result = "ページのリスト表示の読み取り";
                break;
            case "\u30da\u30fc\u30b8\u306e\u30b3\u30fc\u30eb\u30c8\u30a5\u30a2\u30af\u30b7\u30e7\u30f3\u3092\u7ba1\u7406":
                result = "ページのコールトゥアクションの管理";
                break;
            case "\u30da\u30fc\u30b8\u306e\u30a4\u30f3\u30b9\u30bf\u30f3\u30c8\u8a18\u4e8b\u306e\u7ba1\u7406":
                result = "ページに代わってインスタント記事の管理";
                break;
            case "\u3042\u306a\u305f\u306e\u30a4\u30d9\u30f3\u30c8\u306e\u7ba1\u7406":
                result = "";
                break;
            case "Facebook\u5e83\u544a\u3068\u95a2\u9023\u7d71\u8a08\u3078\u306e\u30a2\u30af\u30bb\u30b9":
                result = "広告アカウントの広告レポート情報の読み取り";
                break;
            case "\u5e83\u544a\u306e\u7ba1\u7406":
                result = "広告アカウントの広告の取得と管理";
                break;
            case "\u7ba1\u7406\u3057\u3066\u3044\u308b\u30da\u30fc\u30b8\u304b\u3089\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u9001\u4fe1":
                result = "ページに代わってメッセージの送受信（利用者のアクションから24時間以内限定）";
                break;
            case "\u5229\u7528\u8005\u3068\u306e\u6700\u521d\u306e\u3084\u308a\u53d6\u308a\u5f8c\u306b\u3001\u7ba1\u7406\u3057\u3066\u3044\u308b\u30da\u30fc\u30b8\u304b\u3089\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u9001\u4fe1":
                result = "ページに代わってメッセージの送受信";
                break;
            case "\u500b\u4eba\u306e\u96fb\u8a71\u756a\u53f7\u3092\u4f7f\u7528\u3057\u3066\u3001\u7ba1\u7406\u3057\u3066\u3044\u308b\u30da\u30fc\u30b8\u304b\u3089\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u9001\u4fe1":
                result = "個人の電話番号を使用し、メッセージの送受信";
                break;
            case "Audience Network\u30a2\u30d7\u30ea\u30a4\u30f3\u30b5\u30a4\u30c8\u3078\u306e\u30a2\u30af\u30bb\u30b9":
                result = "あなたが所有するアプリのAudience Networkインサイトデータの読み取り";
                break;
            case "\u30d3\u30b8\u30cd\u30b9\u306e\u7ba1\u7406":
                result = "Business Management APIを使用した読み取りと書き込み";
                break;
            // Unknown titles keep their own text, except that the special description used in
            // convertPermission replaces it with a fixed string.
            default:
                if(!TextUtils.isEmpty(infoDescription)
                        && infoDescription.equals("\u30a2\u30d7\u30ea\u306e\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3")) {
                    result = "\u30a2\u30d7\u30ea\u306e\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3";
                }else {
                    result = permission;
                }
                break;
        }
        return result;
    }

    /**
     * Revoke Facebook app.
     * (Internal method, definitions are loose at input data)
     *
     * @param data Facebook app data to revoke
     * @throws SNSLoginStateException login error
     * @throws SNSException           other error
     * @throws IOException            connection error
     */
    private void revokeItem(final FacebookItem data)
            throws SNSLoginStateException, SNSException, IOException {
        // The remove link is sent as its own referrer, along with the session cookies for the
        // mobile host.
        Connection.Response resp = Jsoup.connect(data.removeLink)
                .timeout(timeout)
                .method(Connection.Method.GET)
                .referrer(data.removeLink)
                .cookies(getCookies("https://m.facebook.com"))
                .execute();

        Document doc = resp.parse();

        Elements formElems = doc.select("form");

        // A page without a form is classified by its title: one specific title counts as a
        // login-state failure, anything else as a parse error.
        if (formElems.size() <= 0) {
            Elements titleElems = doc.select("title");
            if (titleElems.size() > 0 && "\u30b3\u30f3\u30c6\u30f3\u30c4\u304c\u3042\u308a\u307e\u305b\u3093".equals(titleElems.first().text())) {
                throw new SNSLoginStateException("");
            } else {
                throw new SNSException(SNSException.ERROR_PARSE, "Unexpected format (No form)");
            }
        }

        Element formElem = formElems.first();

        // The form's fb_dtsg input value and the confirmed button's text are both echoed back in
        // the POST; either stays empty when its element is missing.
        String fb_dtsg = "";
        Elements fbdtsgElems = formElem.select("input[name=fb_dtsg]");
        if (fbdtsgElems.size() > 0) {
            fb_dtsg = fbdtsgElems.first().val();
        }

        String confirmed = "";
        Elements confirmedElems = formElem.select("button[name=confirmed]");
        if (confirmedElems.size() > 0) {
            confirmed = confirmedElems.first().text();
        }

        // The form action is site-relative, so the host is prepended.
        String revokeUrl = "https://m.facebook.com" + formElem.attr("action");

        LogUtil.LOGD("facebook", "==== Facebook Revoke ====");
        LogUtil.LOGD("facebook", "         revokeUrl: " + revokeUrl);
        LogUtil.LOGD("facebook", "            action: " + data.removeLink);
        // The token value is never logged, only whether it was found.
        LogUtil.LOGD("facebook", "           fb_dtsg: " + (fb_dtsg.isEmpty() ? "" : "***"));
        LogUtil.LOGD("facebook", "         confirmed: " + confirmed);

        // HTTP errors and content types are not turned into exceptions here, so any response body
        // is parsed and judged by its title below.
        resp = Jsoup.connect(revokeUrl)
                .ignoreHttpErrors(true)
                .timeout(timeout)
                .ignoreContentType(true)
                .method(Connection.Method.POST)
                .cookies(getCookies("https://m.facebook.com"))
                .data("fb_dtsg", fb_dtsg)
                .data("confirmed", confirmed)
                .execute();

        Document respDoc = resp.parse();

        Elements titleElems = respDoc.select("title");
        if (titleElems.size() <= 0) {
            throw new SNSException(SNSException.ERROR_NG_RESPONSE, "Unexpected response (No title)");
        }

        String title = titleElems.first().text();
        // Landing back on the app-list page, recognised by the same title parse checks, counts as
        // success: the local row is deleted and the remaining rows go to the callback.
        if ("\u30a2\u30d7\u30ea\u3068\u30a6\u30a7\u30d6\u30b5\u30a4\u30c8".equals(title)) {
            ormaDatabase.deleteFromFacebookItem().IdEq(data.getId()).execute();

            List<FacebookItem> items = ormaDatabase.selectFromFacebookItem().toList();

            if (revokeItemCallback != null) {
                revokeItemCallback.onComplete(items, null);
                revokeItemCallback = null;
            }
        } else if ("\u30b3\u30f3\u30c6\u30f3\u30c4\u304c\u3042\u308a\u307e\u305b\u3093".equals(title)) {
            throw new SNSLoginStateException("");
        } else {
            throw new SNSException(SNSException.ERROR_NG_RESPONSE, "Unexpected response (Bad title)");
        }
    }
}
