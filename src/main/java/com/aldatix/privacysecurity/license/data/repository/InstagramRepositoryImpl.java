/*
 * Lists the third-party apps authorized on an Instagram account, caches them in the Orma database,
 * and revokes a chosen one. scanItem fetches the manage_access page with the WebView's cookies and
 * rejects any redirect away from that path. It then parses the JSON body into InstagramItem rows
 * and replaces the whole table, keeping each app's confirmed flag by matching on title. revokeItem
 * looks up a stored row and posts its token with the csrftoken saved at scan time. On an "ok"
 * status it deletes that row. Success and failure both go through the callback stored in a field,
 * which is cleared after one call, so a second request made before the first finishes overwrites
 * the pending callback.
 */
package com.aldatix.privacysecurity.license.data.repository;

import com.github.gfx.android.orma.Inserter;
import com.aldatix.privacysecurity.license.data.entities.InstagramItem;
import com.aldatix.privacysecurity.license.data.entities.InstagramItem_Deleter;
import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;
import com.aldatix.privacysecurity.license.domain.repository.InstagramRepository;
import com.aldatix.privacysecurity.license.domain.repository.SNSRepository;
import com.aldatix.privacysecurity.license.exception.SNSException;
import com.aldatix.privacysecurity.license.exception.SNSLoginStateException;
import com.aldatix.privacysecurity.license.exception.SNSParseException;
import com.aldatix.privacysecurity.license.util.LogUtil;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class InstagramRepositoryImpl extends SNSRepositoryImpl implements InstagramRepository {

    private final OrmaDatabase ormaDatabase;
    /**
     * parse never matches index 0. It checks indexes 1 to 6, in that order, as substrings of each
     * scope title to choose a Permission.
     */
    private String[] permissionStr = new String[]{
            "unknown",
            "Access your basic information",
            "Comment on photos",
            "Access your friend lists",
            "Like photos",
            "Access public content",
            "Follow accounts"
    };
    /**
     * Held in a field so the private revokeItem can report success. It is set when the public call
     * starts and nulled after one onComplete, so each request fires it at most once.
     */
    private SNSRepository.RevokeItemCallback revokeItemCallback;
    /**
     * Set by scanItem and read by parse, which reports success. It is nulled after firing, as with
     * revokeItemCallback.
     */
    private SNSRepository.ScanItemCallback scanItemCallback;

    public InstagramRepositoryImpl(final OrmaDatabase ormaDatabase) {
        super();
        this.ormaDatabase = ormaDatabase;
    }

    @Override
    public void revokeItem(long itemId, SNSRepository.RevokeItemCallback callback) {
        // Stored before the lookup so the catch block below can also report a missing row through
        // it.
        this.revokeItemCallback = callback;
        InstagramItem item =  ormaDatabase
                .selectFromInstagramItem()
                .IdEq(itemId)
                .valueOrNull();
        try {
            if (item == null) {
                // A missing row is not thrown to the caller. The catch block turns it into
                // onComplete(null, e) with ERROR_UNKNOWN.
                throw new SNSException(SNSException.ERROR_UNKNOWN, "No item");
            }
            // On success the private overload calls the callback itself, so this method only calls
            // it on failure.
            this.revokeItem(item);
        } catch (SNSLoginStateException | SNSException | JSONException | IOException e) {
            if (revokeItemCallback != null) {
                revokeItemCallback.onComplete(null, e);
                revokeItemCallback = null;
            }
        }
    }

    @Override
    public void deleteItems() {
        // Removes every cached row, including the confirmed flags that parse would otherwise carry
        // into the next scan.
        ormaDatabase.deleteFromInstagramItem()
                .execute();
    }

    /**
     * Toggles confirmed, for example true becomes false, and returns the whole refreshed list. It
     * returns null when no row has that id.
     */
    @Override
    public List<InstagramItem> updateItem(long itemId) {
        InstagramItem item = ormaDatabase
                .selectFromInstagramItem()
                .IdEq(itemId)
                .valueOrNull();
        if (item != null) {
            ormaDatabase.updateInstagramItem()
                    .IdEq(itemId)
                    .confirmed(!item.confirmed)
                    .execute();
            return this.getItems();
        }
        return null;
    }

    @Override
    public List<InstagramItem> updateItem(long itemId, boolean setChecked) {
        InstagramItem item = ormaDatabase
                .selectFromInstagramItem()
                .IdEq(itemId)
                .valueOrNull();
        // Writes only when the flag actually changes. Null is therefore returned both for an
        // unknown id and for a no-op, such as setChecked=true on a row that is already confirmed.
        if (item != null && item.confirmed != setChecked) {
            ormaDatabase.updateInstagramItem()
                    .IdEq(itemId)
                    .confirmed(setChecked)
                    .execute();
            return this.getItems();
        }
        return null;
    }

    @Override
    public InstagramItem getItem(long itemId) {
        return ormaDatabase.selectFromInstagramItem()
                .IdEq(itemId)
                .valueOrNull();
    }

    @Override
    public List<InstagramItem> getItems() {
        return ormaDatabase
                .selectFromInstagramItem()
                .toList();
    }

    @Override
    public void scanItem(SNSRepository.ScanItemCallback callback) {
        // Logs the thread because getItemList makes blocking Jsoup network calls.
        LogUtil.LOGD("kiroru-instagram", "run on ui thread? " + this.isMainThread());
        this.scanItemCallback = callback;
        try {
            // Success is reported from inside parse with onComplete(null). This block only reports
            // the failures listed.
            this.getItemList();
        } catch (SNSLoginStateException | SNSParseException | IOException e) {
            if (scanItemCallback != null) {
                scanItemCallback.onComplete(e);
                scanItemCallback = null;
            }
        }
    }

    public void getItemList() throws SNSLoginStateException, SNSParseException, IOException {
        // Sends the query parameter __a=1. parse reads the body text as JSON, and
        // ignoreContentType stops Jsoup from rejecting a non-HTML content type.
        Connection con  = Jsoup.connect("https://www.instagram.com/accounts/manage_access/")
                .timeout(timeout)
                .method(Connection.Method.GET)
                .ignoreContentType(true)
                .validateTLSCertificates(true)
                .cookies(getCookies("https://www.instagram.com"))
                .data("__a", "1");

        Connection.Response resp = con.execute();
        // Jsoup follows redirects, so resp.url() is the final address. The query string is dropped
        // before comparing. Any redirect to another path, such as a login page, therefore counts
        // as not logged in.
        URL responseUrl = resp.url();
        String checkUrl = responseUrl.getProtocol() + "://" + responseUrl.getHost() + responseUrl.getPath();
        if (!"https://www.instagram.com/accounts/manage_access/".equals(checkUrl)) {
            throw new SNSLoginStateException("Probably not logged in");
        }
        // Read from the same cookie store and copied onto every item, because revokeItem later
        // sends it as the x-csrftoken header. It is null when the cookie is absent.
        String csrftoken = getCookies("https://www.instagram.com").get("csrftoken");
        this.parse(resp.parse(), csrftoken);
    }

    private void parse(Document document, final String csrftoken) throws SNSParseException {
        // resp.parse() wraps even a JSON response in an HTML document, so the JSON is recovered as
        // the text of the body element.
        Elements bodyElems = document.select("body");
        if (bodyElems.size() > 0) {
            Element bodyElem = bodyElems.first();
            String jsonBody = bodyElem.text();
            try {
                JSONObject json = new JSONObject(jsonBody);
                // getJSONArray and getString throw JSONException when a key is missing. That
                // becomes SNSParseException below, so one malformed authorization fails the whole
                // scan.
                JSONArray authorizations = json.getJSONArray("authorizations");
                List<InstagramItem> items = new ArrayList<>();
                for (int i = 0; i < authorizations.length(); i++) {
                    JSONObject authorization = authorizations.getJSONObject(i);
                    String app_name = authorization.getString("app_name");
                    // Value unused, but the field is required to be present
                    authorization.getString("app_description");
                    String token = authorization.getString("token");
                    InstagramItem item = new InstagramItem();
                    item.title = app_name;
                    item.token = token;
                    item.csrftoken = csrftoken;
                    JSONArray scopes = authorization.getJSONArray("scopes");
                    // A TreeSet keeps the permissions in enum order and drops duplicates. Two
                    // scopes that both mention permissionStr[1] store PERMISSION_BASIC once. A
                    // title that matches none of the strings adds nothing.
                    Set<InstagramItem.Permission> permissionSet = new TreeSet<>();
                    for (int j = 0; j < scopes.length(); j++) {
                        JSONObject scope = scopes.getJSONObject(j);
                        String title = scope.getString("title");
                        // The first matching string wins. A title containing both permissionStr[2]
                        // and permissionStr[4] maps only to PERMISSION_COMMENTS.
                        if (title.contains(permissionStr[1])) {
                            permissionSet.add(InstagramItem.Permission.PERMISSION_BASIC);
                        } else if (title.contains(permissionStr[2])) {
                            permissionSet.add(InstagramItem.Permission.PERMISSION_COMMENTS);
                        } else if (title.contains(permissionStr[3])) {
                            permissionSet.add(InstagramItem.Permission.PERMISSION_FOLLOWER_LIST);
                        } else if (title.contains(permissionStr[4])) {
                            permissionSet.add(InstagramItem.Permission.PERMISSION_LIKES);
                        } else if (title.contains(permissionStr[5])) {
                            permissionSet.add(InstagramItem.Permission.PERMISSION_PUBLIC_CONTENT);
                        } else if (title.contains(permissionStr[6])) {
                            permissionSet.add(InstagramItem.Permission.PERMISSION_RELATIONSHIPS);
                        }
                    }
                    item.permissions = new ArrayList<>();
                    for (InstagramItem.Permission permission : permissionSet) {
                        // Permissions are stored as enum names, such as "PERMISSION_LIKES", in set
                        // order.
                        item.permissions.add(permission.name());
                    }
                    // Copies the confirmed flag from the cached row with the same title before the
                    // table is wiped below. An empty or null title keeps the new item's default
                    // flag.
                    if (app_name != null && !app_name.isEmpty()) {
                        InstagramItem tmp = ormaDatabase
                                .selectFromInstagramItem()
                                .titleEq(app_name)
                                .valueOrNull();
                        if (tmp != null) {
                            item.confirmed = tmp.confirmed;
                        }
                    }
                    items.add(item);
                }
                // Sorts by title with a locale-aware Collator before inserting.
                this.sortList(items);
                // The old rows are deleted only after every authorization has parsed, so a parse
                // failure leaves the previous cache in place.
                InstagramItem_Deleter deleter = ormaDatabase.deleteFromInstagramItem();
                deleter.execute();
                Inserter<InstagramItem> inserter = ormaDatabase.prepareInsertIntoInstagramItem();
                inserter.executeAll(items);
                if (scanItemCallback != null) {
                    scanItemCallback.onComplete(null);
                    scanItemCallback = null;
                }
                // Returns early so the "No body" exception below is thrown only when the document
                // has no body element.
                return;
            } catch (JSONException e) {
                throw new SNSParseException("Unexpected format. (JSON)");
            }
        }
        throw new SNSParseException("Unexpected format (No body)");
    }

    private void revokeItem(InstagramItem item)
            throws SNSLoginStateException, SNSException, JSONException, IOException
    {
        // ignoreHttpErrors lets 4xx responses through so their JSON status and message can be
        // inspected below. The token and csrftoken come from the row saved by the last scan.
        Connection.Response response  = Jsoup.connect("https://www.instagram.com/oauth/revoke_access/")
                .ignoreHttpErrors(true)
                .timeout(timeout)
                .method(Connection.Method.POST)
                .ignoreContentType(true)
                .validateTLSCertificates(true)
                .cookies(getCookies("https://www.instagram.com"))
                .header("x-csrftoken", item.csrftoken)
                .header("x-instagram-ajax", "1")
                .header("x-requested-with", "XMLHttpRequest")
                .data("token", item.token)
                .execute();
        LogUtil.LOGD("kiroru-instagram", response.body());

        // A body that is not JSON throws JSONException, which the public revokeItem reports
        // through the callback.
        JSONObject result = new JSONObject(response.body());
        if (result == null) {
            throw new SNSException(SNSException.ERROR_NG_RESPONSE, "Unexpected response (No body)");
        }
        String status = result.getString("status");
        // On "ok", only this row is deleted. The remaining rows are reread and handed to the
        // callback.
        if ("ok".equals(status)) {
            ormaDatabase.deleteFromInstagramItem()
                    .IdEq(item.getId())
                    .execute();
            List<InstagramItem> items = ormaDatabase.selectFromInstagramItem().toList();
            if (revokeItemCallback != null) {
                revokeItemCallback.onComplete(items, null);
                revokeItemCallback = null;
            }
            return;
        } else if ("fail".equals(status)) {
            // A "fail" status on HTTP 400 or 403 is treated as a login-state problem. getString
            // throws JSONException if "message" is missing there, while the other branch uses
            // optString and gets "" instead.
            if (response.statusCode() == 400 | response.statusCode() == 403) {
                throw new SNSLoginStateException(result.getString("message"));
            }
            throw new SNSException(SNSException.ERROR_NG_RESPONSE, result.optString("message"));
        }
        // Reached for any status other than "ok" or "fail", including a missing one.
        throw new SNSException(SNSException.ERROR_NG_RESPONSE, "Unexpected response (Not ok)");
    }
}
