/*
 * Gates app startup so that the user reaches the main or tutorial screen only after agreeing to
 * the terms and holding a license. The chain runs in a fixed order: terms check, UUID creation,
 * in-app billing setup and inventory query, then a server check of the stored serial number, and
 * finally the tutorial or main screen. A user without a license picks between buying a
 * subscription and entering a serial number in single-choice dialogs with ids 10100 and 10101, and
 * a failed serial entry loops back to the entry dialog. mHelper and mSyncDialog are shared by
 * these async steps, and the persistent flags live in PrivacySecurityInfo.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;
import com.aldatix.privacysecurity.license.presenter.dialog.SerialNumberAuthDialog;
import com.aldatix.privacysecurity.license.presenter.dialog.SingleChoiceDialog;
import com.aldatix.privacysecurity.license.presenter.dialog.SynchronizeDialog;
import com.aldatix.privacysecurity.license.util.ActivationLicenseUtil;
import com.aldatix.privacysecurity.license.util.GetLicenseinfoUtil;
import com.aldatix.privacysecurity.license.util.Iab.IabHelper;
import com.aldatix.privacysecurity.license.util.Iab.IabResult;
import com.aldatix.privacysecurity.license.util.Iab.Inventory;
import com.aldatix.privacysecurity.license.util.Iab.Purchase;
import com.aldatix.privacysecurity.license.util.NetworkUtil;

import java.util.UUID;

/**
 * Implements both dialog listener interfaces so that button and item clicks in the registration
 * dialogs come back to this activity and continue the startup chain.
 */
public class AppLaunchActivity extends AppCompatActivity
        implements SerialNumberAuthDialog.OnSerialNumberAuthListener,
        SingleChoiceDialog.OnSingleChoiceClickListener {
    /**
     * Holds only the most recently shown progress dialog, because each show replaces this
     * reference. Each async step shows one dialog and dismisses it before it starts the next step.
     */
    private SynchronizeDialog mSyncDialog;

    /**
     * Created in onCreate and then used by checkIab, queryInventoryAsync, launchPurchaseFlow and
     * onActivityResult; onDestroy disposes it and sets it to null.
     */
    private IabHelper mHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applaunch);

        // IABヘルパークラスのインスタンスを作成する
        String base64PublicKey
                = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAldBvjRJpzvQ9eUuv0dk7"
                + "GbEYCCQdsZLTBdm56/DMCTTbiungMm/VGXyJpob79mdI4XoSLXRMhZ73jU66kJsC"
                + "kG0jIwYCzI3kSMwywKgzsaQALL9EkwZ1/UVWVYG0lDNzmBngTuVf43JOiGVm7I7W"
                + "Hp1cEvleJf9PXGT44QinXOIipLZQyxynxjgwJovefGdlmSnVyfQvo7+qkalzehrX"
                + "ZfCSue0wmTuIjTNN+/7mPdhMu7IWJf/X0WDHpRbbwCjFVyfwy8Vai3c5jwG0fO8x"
                + "Dyqedc9N1Bl6qCfFD50kIOGVtYzBB08qsdHlLw0vGSB93OLXdJaz0bvgCXLBihH6k"
                + "wIDAQAB";
        // The helper must exist before startApp, because when the terms are already agreed the
        // chain reaches checkIab and mHelper.startSetup without waiting for anything.
        mHelper = new IabHelper(this, base64PublicKey);
        startApp();
    }

    private void startApp() {
        //利用規約同意の有無チェック
        checkTermsAgreed();
    }

    @Override
    public void onSingleChoiceClick(int id, int which) {
        // The id identifies which dialog was answered: 10100 is the registration method dialog and
        // 10101 is the purchase confirmation dialog. Any other id throws IllegalArgumentException.
        switch (id) {
            case 10100:
                // Here which is an index into R.array.register_method_select_items: index 0 opens
                // purchase confirmation and any other index opens serial number entry with an
                // empty field.
                if (which == 0) {
                    //購入選択ダイアログを表示
                    showPurchaseConfirmDialog();
                } else {
                    //シリアルナンバー認証ダイアログを表示
                    showSeriralNumberAuthDialog(null);
                }
                break;
            case 10101:
                // In the purchase confirmation dialog, index 0 goes back to the method selection
                // and any other index starts the subscription purchase.
                if (which == 0) {
                    //登録方法選択ダイアログを表示
                    showRegisterMethodSelectDialog();
                } else {
                    //購入フロー
                    String pId = "com.aldatix.privacysecurity.license.sub";
                    launchPurchaseFlow(pId, new IabHelper.OnIabPurchaseFinishedListener() {
                        @Override
                        public void onIabPurchaseFinished(IabResult result, Purchase info) {
                            if(result.isFailure()) {
                                // Response codes -1005 and 1 are both treated as a user
                                // cancellation, and any other code is shown with its number. In
                                // every failure case the method selection dialog reopens so that
                                // the user can retry.
                                switch (result.getResponse()) {
                                    case -1005:
                                    case 1:
                                        //購入をキャンセル
                                        Toast.makeText(AppLaunchActivity.this, "購入をキャンセルしました。", Toast.LENGTH_SHORT).show();
                                        break;
                                    default:
                                        Toast.makeText(AppLaunchActivity.this, "購入を完了できませんでした。(" + result.getResponse() + ")", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                                //登録方法選択ダイアログを表示
                                showRegisterMethodSelectDialog();
                            } else {
                                // On success the purchase is also recorded locally, so a later
                                // offline launch passes the purchase-history check in
                                // checkSNLicense.
                                Toast.makeText(AppLaunchActivity.this, "購入が完了しました。", Toast.LENGTH_SHORT).show();
                                //購入済みに変更
                                PrivacySecurityInfo psInfo = new PrivacySecurityInfo(AppLaunchActivity.this);
                                psInfo.savePurchaseHistory(true);
                                //チュートリアル表示の有無チェック
                                checkTutorialDisplayed();
                            }
                        }
                    });
                }
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Requires at least five characters after the hyphens are removed, since substring(0, 5)
     * throws on a shorter string. When offline, the error dialog reopens the entry dialog with the
     * typed number.
     */
    @Override
    public void OnAuthButtonClick(String serialNumber) {
        //ネットワークの接続確認
        if (!NetworkUtil.isOnline(this)) {
            //シリアルナンバー認証失敗ダイアログを表示
            showSerialNumberAuthLoopErrorDialog(getString(R.string.error_no_network), serialNumber);
        } else {
            PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
            // The device UUID from checkUUID is sent with the serial number, so activation is tied
            // to this installation.
            final String uid = psInfo.getUUID();
            // For example, "ABCDE-12345" becomes "ABCDE12345", which splits into head "ABCDE" and
            // tail "12345". Hyphens can sit anywhere in the input, since all of them are stripped
            // first.
            String tmpStr = serialNumber.replaceAll("-", "");
            final String serialhead = tmpStr.substring(0, 5);
            final String serialtail = tmpStr.substring(5);
            // onPreExecute and onPostExecute run on the UI thread around the network call in
            // doInBackground, so the progress dialog is shown and dismissed on the UI thread.
            new AsyncTask<Object, Object, ActivationLicenseUtil.Response>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    showSynchronizeDialog(R.string.synchronizing_license);
                }

                @Override
                protected ActivationLicenseUtil.Response doInBackground(Object... voids) {
                    return ActivationLicenseUtil.activationLicense(serialhead, serialtail, uid);
                }

                @Override
                protected void onPostExecute(ActivationLicenseUtil.Response response) {
                    dismissSynchronizeDialog();
                    int resourceId;
                    if (response.isFailed()) {
                        // Codes 21 and 24 share the over-limit message, 31 and 32 have their own
                        // messages, any negative code means a network failure, and every other
                        // code gets a generic message. resultCode is also passed as a format
                        // argument to getString.
                        switch (response.resultCode) {
                            //10.3ライセンス保有数超過
                            case 21:
                            case 24:
                                resourceId = R.string.error_10_3_over_nums;
                                break;
                            //10.9抽選終了エラー
                            case 31:
                                resourceId = R.string.error_10_9_lottery_finished;
                                break;
                            //10.4有効期限切れ
                            case 32:
                                resourceId = R.string.error_10_4_term_of_validity;
                                break;
                            default:
                                if (response.resultCode < 0) {
                                    //ネットワーク接続失敗
                                    resourceId = R.string.error_network;
                                } else {
                                    //その他のエラー
                                    resourceId = R.string.error_others;
                                }
                                break;
                        }
                        //シリアルナンバー認証失敗ダイアログを表示
                        showSerialNumberAuthLoopErrorDialog(
                                getString(resourceId, response.resultCode), serialNumber);
                    } else {
                        //端末のライセンス情報に保存
                        psInfo.setLicenseSerialNumber(serialhead + "-" + serialtail);
                        psInfo.savePurchaseHistory(true);

                        Toast.makeText(AppLaunchActivity.this, "認証に成功しました。", Toast.LENGTH_SHORT).show();
                        //チュートリアル表示の有無チェック
                        checkTutorialDisplayed();
                    }
                }
            }.execute();
        }
    }

    /**
     * Back in the serial number dialog returns to the method selection instead of closing the
     * activity.
     */
    @Override
    public void OnBackButtonClick() {
        //登録方法選択ダイアログを表示
        showRegisterMethodSelectDialog();
    }

    /**
     * The billing helper first checks the result for the purchase flow started with request code
     * 20001. Request code 1 comes from startTermsActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }

        // 利用規約画面からの結果
        if (requestCode == 1) {
            // Result code 1 means the terms were accepted; any other result, including leaving the
            // terms screen another way, ends the app here.
            switch(resultCode){
                case 1:
                    // Agreement is saved before the chain continues, so checkTermsAgreed skips the
                    // terms screen on later launches.
                    PrivacySecurityInfo psInfo = new PrivacySecurityInfo(getApplicationContext());
                    psInfo.setUserAgreed(true);
                    //ショートカット作成チェック
                    createAppShortcut();
                    //UUID作成チェック
                    checkUUID();
                    break;
                default:
                    finish();
                    break;
            }
        }
    }

    /**
     * Disposes the billing helper when the activity ends, and nulling it makes the onDestroy null
     * check skip a second disposal.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHelper != null) mHelper.disposeWhenFinished();
        mHelper = null;
    }

    /**
     * Entry point of the chain: without agreement the chain continues later in onActivityResult,
     * and otherwise it goes on to checkUUID at once.
     */
    private void checkTermsAgreed() {
        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
        boolean agreed = psInfo.getUserAgreed();
        if (!agreed) {
            //利用規約画面の起動
            startTermsActivity();
        } else {
            //UUID作成チェック
            checkUUID();
        }
    }

    /**
     * A UUID is generated only when none is stored, so the same id is sent to the activation
     * server on every later launch. The method always continues with checkIab.
     */
    private void checkUUID() {
        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
        if (TextUtils.isEmpty(psInfo.getUUID())) {
            String uuid = generateUUID();
            psInfo.setUUID(uuid);
        }
        checkIab();
    }

    /**
     * If billing setup fails, the app falls back to the serial number path instead of stopping; a
     * successful setup queries the device's purchases.
     */
    private void checkIab() {
        // IABヘルパーのセットアップ完了リスナーを実装
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (result.isFailure()) {
                    //セットアップ失敗
                    //シリアルナンバーチェックへ
                    checkSNLicense();
                } else {
                    //端末のIABの購入情報を取得
                    showSynchronizeDialog(R.string.synchronizing_purchase_info);
                    queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                        @Override
                        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                            dismissSynchronizeDialog();
                            // If the query fails or the subscription is missing, the serial number
                            // check runs. If it is found, the history flag is written only when
                            // not yet set, and the app goes on to the tutorial or main screen.
                            if (result.isFailure() || inv.getPurchase("com.aldatix.privacysecurity.license.sub") == null) {
                                //シリアルナンバーチェックへ
                                checkSNLicense();
                            } else {
                                //端末のライセンス情報に保存
                                PrivacySecurityInfo psInfo = new PrivacySecurityInfo(AppLaunchActivity.this);
                                if (!psInfo.existPurchaseHistory()) {
                                    psInfo.savePurchaseHistory(true);
                                }
                                //チュートリアル表示の有無チェック
                                checkTutorialDisplayed();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Offline, the decision rests only on the local purchase history. Online with no stored
     * serial, the user is asked to register. Otherwise the stored serial is verified with the
     * server on every launch.
     */
    private void checkSNLicense() {
        //シリアルナンバーの保持チェック
        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
        final String serialNumber = psInfo.getLicenseSerialNumber();
        //ネットワークの接続確認
        if (!NetworkUtil.isOnline(this)) {
            //購入歴が残っている場合
            if (psInfo.existPurchaseHistory()) {
                //チュートリアル表示の有無チェック
                checkTutorialDisplayed();
            } else {
                //エラーでアプリ終了
                showAppFinishErrorDialog(getString(R.string.error_no_network));
            }
        } else if (TextUtils.isEmpty(serialNumber)) {
            //登録方法選択ダイアログを表示
            showRegisterMethodSelectDialog();
        } else {
            //ライセンス情報取得
            new AsyncTask<Object, Object, GetLicenseinfoUtil.Response>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    showSynchronizeDialog(R.string.synchronizing_purchase_info);
                }

                @Override
                protected GetLicenseinfoUtil.Response doInBackground(Object... voids) {
                    return GetLicenseinfoUtil.getLicenseInfo(serialNumber);
                }

                @Override
                protected void onPostExecute(GetLicenseinfoUtil.Response response) {
                    dismissSynchronizeDialog();
                    PrivacySecurityInfo psInf = new PrivacySecurityInfo(AppLaunchActivity.this);
                    // A transport failure shows a network error and keeps the stored serial, while
                    // each server-side rejection below clears it so that the next launch goes to
                    // the registration dialog.
                    if (response.isSuccess()) {
                        GetLicenseinfoUtil.LicenseInfo licenseInfo = response.licenseInfo;
                        String resultCode = licenseInfo.apiResultCode;
                        if (licenseInfo == null || TextUtils.isEmpty(resultCode)) {
                            //ライセンス情報取得失敗
                            showAppFinishErrorDialog(getString(R.string.error_server_do_not_work));
                            //シリアルナンバーの削除
                            psInf.setLicenseSerialNumber("");
                        } else {
                            switch (licenseInfo.apiResultCode) {
                                case "OK":
                                    // With "OK", a license count of 0 gives the over-limit error,
                                    // an expired license gives the expiry error, and only a
                                    // license that passes both checks continues.
                                    if (licenseInfo.getNumberOfLicense() == 0) {
                                        //利用可能数超過
                                        showAppFinishErrorDialog(getString(R.string.error_over_nums));
                                        //シリアルナンバーの削除
                                        psInf.setLicenseSerialNumber("");
                                    } else if (licenseInfo.isExpired()) {
                                        //利用期限超過
                                        showAppFinishErrorDialog(getString(R.string.error_term_of_validity));
                                        //シリアルナンバーの削除
                                        psInf.setLicenseSerialNumber("");
                                    } else {
                                        //チュートリアル表示の有無チェック
                                        checkTutorialDisplayed();
                                    }
                                    break;
                                // Server codes are shown to the user as numbers: INFO_NO_SERIAL as
                                // 1, WARN_INPUT as 2 and ERR_UNKNOWN as 99, each formatted into
                                // R.string.error_server.
                                case "INFO_NO_SERIAL"://no serial
                                    showAppFinishErrorDialog(getString(R.string.error_server, 1));
                                    //シリアルナンバーの削除
                                    psInf.setLicenseSerialNumber("");
                                    break;
                                case "WARN_INPUT"://input err
                                    showAppFinishErrorDialog(getString(R.string.error_server, 2));
                                    //シリアルナンバーの削除
                                    psInf.setLicenseSerialNumber("");
                                    break;
                                case "ERR_UNKNOWN"://unknown
                                    showAppFinishErrorDialog(getString(R.string.error_server, 99));
                                    //シリアルナンバーの削除
                                    psInf.setLicenseSerialNumber("");
                                    break;
                                default:
                                    //その他のエラー
                                    showAppFinishErrorDialog(getString(R.string.error_server_do_not_work));

                                    //シリアルナンバーの削除
                                    psInf.setLicenseSerialNumber("");
                            }
                        }
                    } else {
                        //ライセンス情報の取得に失敗
                        showAppFinishErrorDialog(getString(R.string.error_network, response.resultCode));
                    }
                }
            }.execute();
        }
    }

    /**
     * Shared final step of every successful path: the tutorial is shown until its flag is set, and
     * after that the app goes straight to the main screen.
     */
    private void checkTutorialDisplayed() {
        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
        boolean displayed = psInfo.getTutorialDisplayed();
        if (!displayed) {
            //チュートリアル画面の起動
            startTutorialActivity();
        } else {
            //メイン画面の起動
            startMainActivity();
        }
    }

    private void startTermsActivity() {
        Intent intent = new Intent(this, TermsActivity.class);
        // Started for a result because onActivityResult continues the chain only when request code
        // 1 returns with result code 1.
        startActivityForResult(intent, 1);
    }

    private void startTutorialActivity() {
        Intent intent = new Intent(this, TutorialActivity.class);
        startActivity(intent);
        // Finishing removes this launch screen from the back stack, so back from the tutorial does
        // not rerun the startup checks.
        finish();
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing here also keeps the launch screen out of the back stack behind the main
        // screen.
        finish();
    }

    /**
     * Id 10100 sends the choice back to onSingleChoiceClick. The dialog has a title and no
     * message.
     */
    private void showRegisterMethodSelectDialog() {
        SingleChoiceDialog.show(
                10100,
                getSupportFragmentManager(),
                getResources().getString(R.string.register_method_selection_title),
                null,
                getResources().getStringArray(R.array.register_method_select_items));
    }

    /**
     * Id 10101 shows a message and no title, and its choice comes back to onSingleChoiceClick.
     */
    private void showPurchaseConfirmDialog() {
        SingleChoiceDialog.show(
                10101,
                getSupportFragmentManager(),
                null,
                getResources().getString(R.string.purchase_selection_message),
                getResources().getStringArray(R.array.purchase_selection_items));
    }

    private void showSeriralNumberAuthDialog(String serialNumber) {
        // Passes null on the first open and the previously typed number when it reopens after an
        // error, so the user can correct the number.
        SerialNumberAuthDialog.show(0, getSupportFragmentManager(), serialNumber);
    }

    /**
     * Not cancelable, so the only way out is the button, which reopens serial number entry.
     * Together with OnAuthButtonClick this forms the retry loop.
     */
    private void showSerialNumberAuthLoopErrorDialog(String message, final String serialNumber) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(2131165252, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showSeriralNumberAuthDialog(serialNumber);
                    }
                })
                .show();
    }

    /**
     * Not cancelable, and its single button finishes the activity, so every path through this
     * dialog ends the app.
     */
    private void showAppFinishErrorDialog(String message) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("エラー")
                .setMessage(message)
                .setPositiveButton(2131165252, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Returns the standard 36-character form, with five hyphen-separated hex groups of 8, 4, 4, 4
     * and 12 digits.
     */
    private String generateUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Broadcasts a launcher install-shortcut request that opens this activity. The flag is saved
     * before the broadcast, so the request is sent at most once even if no launcher acts on it.
     */
    private void createAppShortcut() {
        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
        if (!psInfo.isShortcutCreated()) {
            Intent intent = new Intent(this, AppLaunchActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            Intent.ShortcutIconResource icon =
                    Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_launcher);
            Intent shortcutIntent = new Intent();
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            // Passes false in the "duplicate" extra of the install request.
            shortcutIntent.putExtra("duplicate", false);
            psInfo.setShortcutCreated(true);
            sendBroadcast(shortcutIntent);
        }
    }

    /**
     * Request code 20001 is the code the helper checks in onActivityResult to deliver the purchase
     * result to listner. An IabAsyncInProgressException is caught here and nothing more is done.
     */
    private void launchPurchaseFlow(String productId,
                                    IabHelper.OnIabPurchaseFinishedListener listner) {
        try {
            mHelper.launchSubscriptionPurchaseFlow(
                    AppLaunchActivity.this,
                    productId,
                    20001,
                    listner,
                    "privacy security license");
        } catch (IabHelper.IabAsyncInProgressException e) {
            // リクエストに失敗しました。別のリクエストを処理中です。
        }
    }

    /**
     * The listener gets both the query result and the inventory; an IabAsyncInProgressException is
     * caught here and nothing more is done.
     */
    private void queryInventoryAsync(IabHelper.QueryInventoryFinishedListener listner) {
        try {
            mHelper.queryInventoryAsync(false, null, null, listner);
        } catch (IabHelper.IabAsyncInProgressException e) {
        }
    }

    /**
     * Replaces mSyncDialog with the new dialog, so the next dismissSynchronizeDialog call closes
     * this one.
     */
    private void showSynchronizeDialog(int titleResId) {
        mSyncDialog = SynchronizeDialog.create(getString(titleResId));
        mSyncDialog.show(getSupportFragmentManager());
    }

    private void dismissSynchronizeDialog() {
        if (mSyncDialog != null) {
            // Allowing state loss lets an async callback that arrives after the activity state is
            // saved still close the dialog, and nulling the field makes a second dismiss a no-op.
            mSyncDialog.dismissAllowingStateLoss();
            mSyncDialog = null;
        }
    }
}
