/*
 * Keeps a local Orma table of the installed non-system apps and the permission groups each one
 * requests, and serves it to callers. scanItem walks the package manager's app list. It reuses any
 * row already stored under the same package name and builds new rows for the rest by mapping raw
 * permission strings to groups. It then sorts the list, wipes the table and reinserts everything.
 * The read methods load rows from that table and fill in each app's icon from the package manager
 * at read time. The update methods change a row's confirmed flag and return the refreshed detail
 * list.
 */
package com.aldatix.privacysecurity.license.data.repository;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.github.gfx.android.orma.Inserter;
import com.aldatix.privacysecurity.license.data.entities.AndroidItem;
import com.aldatix.privacysecurity.license.data.entities.AndroidItem_Deleter;
import com.aldatix.privacysecurity.license.data.entities.AndroidItem_Selector;
import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;
import com.aldatix.privacysecurity.license.domain.repository.AndroidRepository;
import com.aldatix.privacysecurity.license.domain.repository.SNSRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class AndroidRepositoryImpl implements AndroidRepository {
  private final OrmaDatabase ormaDatabase;
  /**
   * Used only to reach the PackageManager, for icons and for the installed-app scan.
   */
  private final Context context;

  public AndroidRepositoryImpl(Context context, OrmaDatabase ormaDatabase) {
    this.context = context;
    this.ormaDatabase = ormaDatabase;
  }

  @Override
  public void revokeItem(long id, SNSRepository.RevokeItemCallback callback) {
    // 何もしない
  }

  @Override
  public void deleteItems() {
  }

  /**
   * Flips the confirmed flag of the row with this id and returns the full list from
   * getDetailItems, icons included. It returns null when no row has that id, so callers must tell
   * a missing id apart from a list.
   */
  @Override
  public List<AndroidItem> updateItem(long id) {
    AndroidItem item = ormaDatabase.selectFromAndroidItem().IdEq(id).valueOrNull();
    if (item != null) {
      // The new value is the negation of the value just read, so two calls restore the original
      // state.
      ormaDatabase.updateAndroidItem().IdEq(id).confirmed(!item.confirmed).execute();
      return getDetailItems();
    }
    return null;
  }

  /**
   * Writes only when the flag actually changes. For example, checked true on a row that is already
   * confirmed returns null without touching the table, the same result as an unknown id.
   */
  @Override
  public List<AndroidItem> updateItem(long id, boolean checked) {
    AndroidItem item = ormaDatabase.selectFromAndroidItem().IdEq(id).valueOrNull();
    if (item != null && item.confirmed != checked) {
      ormaDatabase.updateAndroidItem().IdEq(id).confirmed(checked).execute();
      return getDetailItems();
    }
    return null;
  }

  /**
   * Returns null for an unknown id. If the package lookup throws, for example because the app was
   * uninstalled since the scan, the row is still returned without an icon.
   */
  @Override
  public AndroidItem getItem(long id) {
    AndroidItem item = ormaDatabase.selectFromAndroidItem().IdEq(id).valueOrNull();

    if (item != null) {
      PackageManager packageManager = context.getPackageManager();
      try {
        item.icon = packageManager.getApplicationIcon(item.packagaName);
      } catch (Exception e) {
        // なにもしない
      }
    }
    return item;
  }

  @Override
  public List<AndroidItem> getItems() {
    // Plain table read with no icon lookup, unlike getDetailItems.
    return ormaDatabase.selectFromAndroidItem().toList();
  }

  @Override
  public List<AndroidItem> getDetailItems() {
    List<AndroidItem> result = new ArrayList<>();
    AndroidItem_Selector items = ormaDatabase.selectFromAndroidItem();

    PackageManager packageManager = context.getPackageManager();

    // Iterating the selector loads every stored row. A row whose icon lookup fails is still added,
    // so the result always has one entry per table row.
    for (AndroidItem tmp : items) {
      try {
        tmp.icon = packageManager.getApplicationIcon(tmp.packagaName);
      } catch (Exception e) {
        // なにもしない
      }
      result.add(tmp);
    }
    return result;
  }

  /**
   * Runs synchronously on the caller's thread. The callback, which may be null, gets null only
   * after the insert, so receiving it means the table has been rebuilt.
   */
  @Override
  public void scanItem(SNSRepository.ScanItemCallback callback) {
    PackageManager packageManager = context.getPackageManager();

    List<AndroidItem> items = new ArrayList<>();
    List<ApplicationInfo> applicationInfo = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
    for (ApplicationInfo info : applicationInfo) {
      // Apps with the FLAG_SYSTEM bit are skipped here, so they are absent from the rebuilt table
      // even if an earlier scan stored them.
      if (!isSystemPackage(info)) {
        // すでにスキャンしているものをもってくる
        AndroidItem tmp = ormaDatabase.selectFromAndroidItem().packagaNameEq(info.packageName).valueOrNull();
        // A reused row keeps its stored version, permissions and confirmed flag; its manifest is
        // not read again.
        if (tmp != null) {
          // すでにスキャンしているアプリはそのまま使う
          items.add(tmp);
          continue;
        }

        // A TreeSet merges duplicate groups, so READ_CONTACTS plus WRITE_CONTACTS yield one
        // PERMISSION_CONTACTS. It also iterates in enum declaration order, so the stored list is
        // ordered the same way for every app.
        Set<AndroidItem.Permission> permissions = new TreeSet<>();
        AndroidItem item = new AndroidItem();
        item.title = packageManager.getApplicationLabel(info).toString();
        item.packagaName = info.packageName;
        item.permissionOthers = new ArrayList<>();
        try {
          PackageInfo packageInfo = packageManager.getPackageInfo(info.packageName, PackageManager.GET_PERMISSIONS);
          // Falls back to the versionCode as text when versionName is null, so code 42 is stored
          // as "42".
          item.version = packageInfo.versionName != null ? packageInfo.versionName : String.valueOf(packageInfo.versionCode);

          // An app that requests no permissions has a null array; it gets an empty permission
          // list.
          if (packageInfo.requestedPermissions != null) {
            for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
              switch (packageInfo.requestedPermissions[i]) {
                case Manifest.permission.READ_CONTACTS:
                case Manifest.permission.WRITE_CONTACTS:
                case Manifest.permission.GET_ACCOUNTS:
                  permissions.add(AndroidItem.Permission.PERMISSION_CONTACTS);
                  break;
                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR:
                  permissions.add(AndroidItem.Permission.PERMISSION_CALENDER);
                  break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                  permissions.add(AndroidItem.Permission.PERMISSION_LOCATION);
                  break;
                case Manifest.permission.SEND_SMS:
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.READ_SMS:
                case Manifest.permission.RECEIVE_WAP_PUSH:
                case Manifest.permission.RECEIVE_MMS:
                  permissions.add(AndroidItem.Permission.PERMISSION_SMS);
                  break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                  permissions.add(AndroidItem.Permission.PERMISSION_STORAGE);
                  break;
                case Manifest.permission.CAMERA:
                  permissions.add(AndroidItem.Permission.PERMISSION_CAMERA);
                  break;
                case Manifest.permission.RECORD_AUDIO:
                  permissions.add(AndroidItem.Permission.PERMISSION_MICROPHONE);
                  break;
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.WRITE_CALL_LOG:
                case Manifest.permission.ADD_VOICEMAIL:
                case Manifest.permission.USE_SIP:
                case Manifest.permission.PROCESS_OUTGOING_CALLS:
                  permissions.add(AndroidItem.Permission.PERMISSION_PHONE);
                  break;
                case Manifest.permission.BODY_SENSORS:
                  permissions.add(AndroidItem.Permission.PERMISSION_SENSORS);
                  break;
                default:
                  // Any unmapped permission adds PERMISSION_OTHERS once to the set, while every
                  // such raw string is kept in permissionOthers.
                  permissions.add(AndroidItem.Permission.PERMISSION_OTHERS);
                  item.permissionOthers.add(packageInfo.requestedPermissions[i]);
                  break;
              }
            }
          }
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Groups are stored by enum name. If getPackageInfo threw NameNotFoundException, the item
        // is still stored with an empty list and no version.
        item.permissions = new ArrayList<>();
        for (AndroidItem.Permission p : permissions) {
          item.permissions.add(p.name());
        }

        items.add(item);
      }
    }

    // Sorts with the shared SNSRepositoryImpl helper before insertion.
    SNSRepositoryImpl.sortList(items);

    // Clearing happens only after every item is built, and reused rows were read into memory
    // first, so their data survives the reinsert. Uninstalled apps drop out at this point.
    AndroidItem_Deleter deleter = ormaDatabase.deleteFromAndroidItem();
    deleter.execute();

    Inserter<AndroidItem> inserter = ormaDatabase.prepareInsertIntoAndroidItem();
    inserter.executeAll(items);
    if (callback != null) {
      callback.onComplete(null);
    }
  }

  /**
   * システムアプリか
   */
  private boolean isSystemPackage(ApplicationInfo info) {
    // Checks only the FLAG_SYSTEM bit of the flags mask; the other bits do not affect the result.
    return ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
  }
}
