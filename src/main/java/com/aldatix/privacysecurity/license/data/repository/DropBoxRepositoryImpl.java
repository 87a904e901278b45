/*
 * Scrapes the signed-in Dropbox account's security page with Jsoup, using cookies from getCookies,
 * to list the third-party apps connected to the account. It stores them in a local Orma table and
 * can revoke one through the site's uninstall endpoint. scanItem and revokeItem park their
 * callbacks in fields. The private helpers fire those callbacks on success and clear them, while
 * the public methods fire them for thrown errors. A scan replaces the whole table but carries each
 * app's confirmed flag over by title. Revoking uses the appId, subjectUid, token and requestId
 * that the scan saved on the row.
 */
package com.aldatix.privacysecurity.license.data.repository;

import com.github.gfx.android.orma.Inserter;
import com.aldatix.privacysecurity.license.data.entities.DropboxItem;
import com.aldatix.privacysecurity.license.data.entities.DropboxItem_Deleter;
import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;
import com.aldatix.privacysecurity.license.domain.repository.DropBoxRepository;
import com.aldatix.privacysecurity.license.domain.repository.SNSRepository;
import com.aldatix.privacysecurity.license.exception.SNSException;
import com.aldatix.privacysecurity.license.exception.SNSLoginStateException;
import com.aldatix.privacysecurity.license.exception.SNSParseException;
import com.aldatix.privacysecurity.license.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * DropBox関連Repositoryのデフォルト実装
 */
public class DropBoxRepositoryImpl extends SNSRepositoryImpl implements DropBoxRepository {
  private final OrmaDatabase ormaDatabase;
  /**
   * Holds the callback from scanItem until parse or the error path fires it, then is set back to
   * null.
   */
  private SNSRepository.ScanItemCallback scanItemCallback;
  /**
   * Holds the callback from revokeItem until the private revokeItem or the error path fires it
   * with either a list or an exception.
   */
  private SNSRepository.RevokeItemCallback revokeItemCallback;

  public DropBoxRepositoryImpl(OrmaDatabase ormaDatabase) {
    this.ormaDatabase = ormaDatabase;
  }

  /**
   * A missing id is reported as an SNSException through the same callback as network and login
   * errors, with a null list.
   */
  @Override
  public void revokeItem(long id, SNSRepository.RevokeItemCallback callback) {
    revokeItemCallback = callback;

    DropboxItem item = ormaDatabase.selectFromDropboxItem().IdEq(id).valueOrNull();
    try {
      if (item == null) {
        throw new SNSException(SNSException.ERROR_UNKNOWN, "No item");
      }
      // On success, the helper fires the callback itself with the remaining rows; the catch below
      // handles only failures.
      revokeItem(item);
    } catch (SNSLoginStateException | SNSException | IOException e) {
      if (revokeItemCallback != null) {
        revokeItemCallback.onComplete(null, e);
        revokeItemCallback = null;
      }
    }
  }

  @Override
  public void deleteItems() {
    ormaDatabase.deleteFromDropboxItem().execute();
  }

  /**
   * Flips confirmed and returns the whole table, or null for an unknown id.
   */
  @Override
  public List<DropboxItem> updateItem(long id) {
    DropboxItem item = ormaDatabase.selectFromDropboxItem().IdEq(id).valueOrNull();
    if (item != null) {
      ormaDatabase.updateDropboxItem().IdEq(id).confirmed(!item.confirmed).execute();
      return getItems();
    }
    return null;
  }

  /**
   * Returns null both for an unknown id and when the flag already equals checked.
   */
  @Override
  public List<DropboxItem> updateItem(long id, boolean checked) {
    DropboxItem item = ormaDatabase.selectFromDropboxItem().IdEq(id).valueOrNull();
    if (item != null && item.confirmed != checked) {
      ormaDatabase.updateDropboxItem().IdEq(id).confirmed(checked).execute();
      return getItems();
    }
    return null;
  }

  @Override
  public DropboxItem getItem(long id) {
    return ormaDatabase.selectFromDropboxItem().IdEq(id).valueOrNull();
  }

  @Override
  public List<DropboxItem> getItems() {
    return ormaDatabase.selectFromDropboxItem().toList();
  }

  /**
   * The network fetch runs synchronously on the calling thread. The log line records whether that
   * is the main thread, where Android rejects network calls.
   */
  @Override
  public void scanItem(SNSRepository.ScanItemCallback callback) {
    LogUtil.LOGD("devtag-dropbox", "run on ui thread? " + isMainThread());
    this.scanItemCallback = callback;

    try {
      getItemList();
    } catch (SNSLoginStateException | SNSParseException | IOException e) {
      if (scanItemCallback != null) {
        scanItemCallback.onComplete(e);
        scanItemCallback = null;
      }
    }
  }

  /**
   * Jsoup follows redirects by default, so a session that gets bounced elsewhere ends on a
   * different final URL. The check below relies on that.
   */
  public void getItemList() throws SNSLoginStateException, SNSParseException, IOException {
    Connection con = Jsoup.connect("https://www.dropbox.com/account/security")
        .timeout(timeout)
        .method(Connection.Method.GET)
        .validateTLSCertificates(true)
        .cookies(getCookies("https://www.dropbox.com"))
        .referrer("https://www.dropbox.com/m/browse");

    Connection.Response resp = con.execute();

    // リダイレクトされていればログインしていないとみなす
    String url = resp.url().getProtocol() + "://" + resp.url().getHost() + resp.url().getPath();
    if (!"https://www.dropbox.com/account/security".equals(url)) {
      throw new SNSLoginStateException("Probably not logged in");
    }

    // Both values are saved on every item because revoking posts them back as parent_request_id
    // and t.
    String requestId = resp.header("X-Dropbox-Request-Id");
    String token = getCookies("https://www.dropbox.com").get("t");

    parse(resp.parse(), requestId, token);
  }

  /**
   * Throws SNSParseException only when neither the empty notice nor the apps table is found. In
   * that case the stored rows are left as they were and the callback is fired by scanItem's catch.
   */
  private void parse(Document document, String requestId, String token) throws SNSParseException {
    Elements tableElems = document.select("table#apps-table");
    List<DropboxItem> result = new ArrayList<>();

    // 接続アプリテーブルが存在しない場合は記述tagを探す
    Elements emptyElems = document.select("div#empty-explanation");
    // Exactly one non-empty notice div counts as zero apps: the table is still cleared below and
    // the callback reports success.
    if ((emptyElems.size() == 1) && (!"".equals(emptyElems.first().text()))) {
      // 「Dropboxに接続しているウェブサイトやモバイルアプリはありません。」の記述が取れたら処理済扱いにする
    } else {
      if (tableElems.size() <= 0) {
        // 想定とは異なるフォーマットからの応答
        throw new SNSParseException("Unexpected format");
      }

      // アプリ一覧取得
      Element tableElem = tableElems.first();
      Elements trElems = tableElem.select("tr");
      for (int i = 0; i < trElems.size(); i++) {
        // The first tr is skipped as a non-app row.
        if (i == 0) {
          continue;
        }

        Element trElem = trElems.get(i);
        Elements tdElems = trElem.select("td");

        String iconUrl = "";
        String title = "";
        // Cells are read by position: 0 holds the title and icon, 1 the publisher, 2 the
        // permission label and 4 the uninstall handler. A short row leaves the missing fields
        // empty or UNKNOWN instead of failing.
        if (tdElems.size() > 0) {
          title = tdElems.first().text();
          Elements imgElems = tdElems.first().select("img");
          if (imgElems.size() > 0) {
            // Elements.attr takes the src of the first img that has one. Every 16x16 in it is then
            // replaced.
            iconUrl = imgElems.attr("src");
            // 強制的に64x64に変更させる
            iconUrl = iconUrl.replaceAll("16x16", "64x64");
          }
        }

        String publisher = "";
        if (tdElems.size() > 1) {
          publisher = tdElems.get(1).text();
        }

        DropboxItem.Permission permission = DropboxItem.Permission.UNKNOWN;
        if (tdElems.size() > 2) {
          Elements divElems = tdElems.get(2).select("div.sprite-text");
          if (divElems.size() > 0) {
            // Spaces are removed before matching. The full-access word is tested first, so a label
            // containing both words counts as full access.
            String tmp = divElems.first().text().replace(" ", "");
            if (tmp.contains("フルアクセス")) {
              permission = DropboxItem.Permission.PERMISSION_FULL_DROPBOX;
            } else if (tmp.contains("アプリ")) {
              permission = DropboxItem.Permission.PERMISSION_APP_FOLDER;
            }
          }
        }
        String appId = "";
        String subjectUid = "";
        if (tdElems.size() > 4) {
          // 追加のリクエスト情報を取り出す
          String tmp = tdElems.get(4).html();
          // Group 2 becomes appId and group 5 subjectUid, each trimmed and stripped of double
          // quotes. For example, show_uninstall(event,1, "42",3,4, "99") gives appId 42 and
          // subjectUid 99.
          Pattern p = Pattern.compile("show_uninstall\\(event,(.+?),(.+?),(.+?),(.+?),(.+?)\\)");
          Matcher m = p.matcher(tmp);
          if (m.find()) {
            int groupCount = m.groupCount();
            if (groupCount >= 2) {
              appId = m.group(2).trim().replaceAll("\"", "");
            }
            if (groupCount >= 5) {
              subjectUid = m.group(5).trim().replaceAll("\"", "");
            }
          }
        }

        DropboxItem item = new DropboxItem();
        item.iconUrl = iconUrl;
        item.title = title;
        item.publisher = publisher;
        item.requestId = requestId;
        item.token = token;
        item.appId = appId;
        item.subjectUid = subjectUid;
        item.permission = permission.getValue();

        // The old table is still intact here. An empty or unmatched title leaves confirmed at its
        // default.
        if (title != null && !title.isEmpty()) {
          DropboxItem tmp2 = ormaDatabase.selectFromDropboxItem().titleEq(title).valueOrNull();
          if (tmp2 != null) {
            item.confirmed = tmp2.confirmed;
          }
        }

        result.add(item);
      }
    }

    SNSRepositoryImpl.sortList(result);

    // The table is cleared only after the whole page has parsed.
    DropboxItem_Deleter deleter = ormaDatabase.deleteFromDropboxItem();
    deleter.execute();

    Inserter<DropboxItem> inserter = ormaDatabase.prepareInsertIntoDropboxItem();
    inserter.executeAll(result);
    if (scanItemCallback != null) {
      scanItemCallback.onComplete(null);
      scanItemCallback = null;
    }
  }

  /**
   * Posts the uninstall form with no redirect following and with HTTP errors not thrown, so the
   * status and body are inspected here. Success is recognised only by the completion text in the
   * body. The row is then deleted and the remaining rows go to the callback. A 403 becomes a login
   * error and any other response an SNSException, both reported by the public revokeItem.
   */
  private void revokeItem(DropboxItem item) throws SNSLoginStateException, SNSException, IOException {
    Connection.Response resp = Jsoup
        .connect("https://www.dropbox.com/api/uninstall_app?_subject_uid=" + item.subjectUid)
        .ignoreHttpErrors(true)
        .timeout(timeout)
        .followRedirects(false)
        .ignoreContentType(true)
        .validateTLSCertificates(true)
        .method(Connection.Method.POST)
        .cookies(getCookies("https://www.dropbox.com"))
        .referrer("https://www.dropbox.com/account/#security")
        .data("app_id", item.appId)
        .data("keep_sandbox_files", "on")
        .data("t", item.token)
        .data("is_xhr", "true")
        .data("parent_request_id", item.requestId)
        .execute();

    String body = resp.body();
    LogUtil.LOGD("devtag-dropbox", "==== Dropbox Revoke ====");
    LogUtil.LOGD("devtag-dropbox", body);
    if (body.contains("アプリのアンインストールが完了しました。")) {
      ormaDatabase.deleteFromDropboxItem().IdEq(item.getId()).execute();
      List<DropboxItem> result = ormaDatabase.selectFromDropboxItem().toList();

      if (revokeItemCallback != null) {
        revokeItemCallback.onComplete(result, null);
        revokeItemCallback = null;
      }
    } else if (resp.statusCode() == 403) {
      // no login
      throw new SNSLoginStateException(resp.statusMessage());
    } else {
      // unexpected
      throw new SNSException(SNSException.ERROR_NG_RESPONSE, "Unexpected response");
    }
  }
}
