/*
 * Lets the user link or unlink four SNS accounts and, on first start, leads on to MainActivity.
 * onCreate wires each account button: a registered account opens a logout confirmation, and an
 * unregistered one opens LoginUtil's login screen with request code 1, whose result comes back
 * through onActivityResult. Both paths end in setSnsRegistered, which records the change through
 * the injected RegisterServiceUsecase. After that, setUpRegistrationText rereads the flags from
 * PrivacySecurityInfo to refresh the labels and the skip/next button. The first-start flag in
 * PrivacySecurityInfo decides whether the toolbar offers up navigation or the skip/next button is
 * shown.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.aldatix.privacysecurity.license.PrivacySecurityApplication;
import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.data.entities.SNSItem;
import com.aldatix.privacysecurity.license.domain.usecase.RegisterServiceUsecase;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;
import com.aldatix.privacysecurity.license.presenter.di.ActivityModule;
import com.aldatix.privacysecurity.license.util.LoginUtil;

import javax.inject.Inject;

/**
 * SNS登録画面アクティビティ.
 */
@SuppressWarnings("CheckstyleStrictDuplicateCode")
public class SNSRegisterSettingActivity extends AppCompatActivity {

    /**
     * Filled in by the activity component's inject call in onCreate; every register and unregister
     * call in this screen goes through it.
     */
    @Inject
    RegisterServiceUsecase mRegisterServiceUsecase;

    /**
     * Status labels, one per account, all rewritten together by setUpRegistrationText.
     */
    private TextView mRegistrationFacebookText;
    private TextView mRegistrationTwitterText;
    private TextView mRegistrationInstagramText;
    private TextView mRegistrationDropboxText;
    /**
     * Its label also serves as state: the click handler compares it with the next-button string to
     * tell whether any account is registered.
     */
    private Button mRegisterSkipButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sns_register);

        // Injection runs before any listener is attached, so mRegisterServiceUsecase is set by the
        // time a login result or a logout reaches setSnsRegistered.
        PrivacySecurityApplication application = (PrivacySecurityApplication) getApplication();
        application.getInjector()
                .activityComponent(new ActivityModule(this))
                .inject(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // This one instance is captured by every click handler below, and its getters are called
        // at click time rather than read once here.
        final PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
        // Up navigation is offered only after first start; during onboarding the screen is left
        // only through the skip/next button.
        if (!psInfo.getFirstStart()) {
            toolbar.setTitle(R.string.app_name);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mRegistrationFacebookText = (TextView) findViewById(R.id.sns_register_facebook_text);
        mRegistrationTwitterText = (TextView) findViewById(R.id.sns_register_twitter_text);
        mRegistrationInstagramText = (TextView) findViewById(R.id.sns_register_instagram_text);
        mRegistrationDropboxText = (TextView) findViewById(R.id.sns_register_dropbox_text);
        mRegisterSkipButton = (Button) findViewById(R.id.sns_register_button);
        mRegisterSkipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After first start the button is hidden at the end of onCreate, so this branch
                // simply goes to MainActivity.
                if (!psInfo.getFirstStart()) {
                    startMainActivity();
                } else {
                    // Clears the first-start flag before leaving, so later visits to this screen
                    // and to TermsActivity take their non-onboarding form.
                    psInfo.setFirstStart(false);

                    // The next label means setUpRegistrationText found at least one registered
                    // account, so the user goes straight on; the skip label means none is, so a
                    // confirmation dialog comes first.
                    if (mRegisterSkipButton.getText().equals(getString(R.string.sns_register_next_button))) {
                        startMainActivity();
                    } else {
                        showRegisterEndConfirmDialog();
                    }
                }
            }
        });
        // Must run after mRegisterSkipButton is looked up, because it sets that button's text.
        setUpRegistrationText();

        findViewById(R.id.sns_register_facebook_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (psInfo.isFacebookRegistered()) {
                    showLogoutConfirmDialog(SNSItem.Type.Facebook);
                } else {
                    // Request code 1 is the value onActivityResult matches to handle the login
                    // result.
                    LoginUtil.openLoginActivity(SNSRegisterSettingActivity.this, SNSItem.Type.Facebook, 1);
                }
            }
        });
        findViewById(R.id.sns_register_twitter_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (psInfo.isTwitterRegistered()) {
                    showLogoutConfirmDialog(SNSItem.Type.Twitter);
                } else {
                    LoginUtil.openLoginActivity(SNSRegisterSettingActivity.this, SNSItem.Type.Twitter, 1);
                }
            }
        });
        findViewById(R.id.sns_register_instagram_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (psInfo.isInstagramRegistered()) {
                    showLogoutConfirmDialog(SNSItem.Type.Instagram);
                } else {
                    LoginUtil.openLoginActivity(SNSRegisterSettingActivity.this, SNSItem.Type.Instagram, 1);
                }
            }
        });
        findViewById(R.id.sns_register_dropbox_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (psInfo.isDropboxRegistered()) {
                    showLogoutConfirmDialog(SNSItem.Type.Dropbox);
                } else {
                    LoginUtil.openLoginActivity(SNSRegisterSettingActivity.this, SNSItem.Type.Dropbox, 1);
                }
            }
        });

        // The button belongs to the first-start flow only; later visits leave through the up arrow
        // handled in onOptionsItemSelected.
        if (!psInfo.getFirstStart()) {
            mRegisterSkipButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1, used for the login screens opened above, is handled; any other code
        // goes straight to super.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    // The -9999 result code is treated as failure: a toast is shown and the
                    // account named by the sns_id extra is marked unregistered before the labels
                    // are redrawn.
                    case -9999:
                        Toast.makeText(SNSRegisterSettingActivity.this, "登録に失敗しました。", Toast.LENGTH_SHORT).show();
                        setSnsRegistered(data.getIntExtra("sns_id", 0), false);
                        setUpRegistrationText();
                        break;
                    // On success the returned sns_id is marked registered and the labels are
                    // refreshed; other result codes such as RESULT_CANCELED change nothing.
                    case RESULT_OK:
                        Toast.makeText(SNSRegisterSettingActivity.this, "登録が完了しました。", Toast.LENGTH_SHORT).show();
                        setSnsRegistered(data.getIntExtra("sns_id", 0), true);
                        setUpRegistrationText();
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishing after starting MainActivity takes this screen off the back stack.
     */
    private void startMainActivity() {
        Intent intent = new Intent(SNSRegisterSettingActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * SNSの登録ステータスを設定する.
     *
     * @param id 設定するSNS identity
     * @param registered 真値（true or false）
     */
    private void setSnsRegistered(int id, boolean registered) {
        // Each of the four types is tested on its own, so an id that matches none of them calls
        // nothing on the use case.
        if (SNSItem.Type.Facebook.snsId == id) {
            if (registered) {
                mRegisterServiceUsecase.registerFacebook();
            } else {
                mRegisterServiceUsecase.unregisterFacebook();
            }
        }
        if (SNSItem.Type.Twitter.snsId == id) {
            if (registered) {
                mRegisterServiceUsecase.registerTwitter();
            } else {
                mRegisterServiceUsecase.unregisterTwitter();
            }
        }
        if (SNSItem.Type.Instagram.snsId == id) {
            if (registered) {
                mRegisterServiceUsecase.registerInstagram();
            } else {
                mRegisterServiceUsecase.unregisterInstagram();
            }
        }
        if (SNSItem.Type.Dropbox.snsId == id) {
            if (registered) {
                mRegisterServiceUsecase.registerDropbox();
            } else {
                mRegisterServiceUsecase.unregisterDropbox();
            }
        }
    }

    /**
     * Rebuilds all four labels and the skip/next button from a fresh PrivacySecurityInfo. For
     * example, with only Twitter registered, Twitter gets the registered text and colour, the
     * other three get the unregistered ones, and the button gets the next label that the skip
     * handler later checks.
     */
    private void setUpRegistrationText() {
        final String strRegister = getString(R.string.sns_register_container_status_text_registered);
        final String strUnRegister = getString(R.string.sns_register_container_status_text_unregistered);
        final int colorRegister = ContextCompat.getColor(SNSRegisterSettingActivity.this, R.color.font_registered);
        final int colorUnRegister = ContextCompat.getColor(SNSRegisterSettingActivity.this, R.color.font_unregistered);

        PrivacySecurityInfo info = new PrivacySecurityInfo(this);
        boolean isRegitered = info.isFacebookRegistered();
        mRegistrationFacebookText.setText(isRegitered ? strRegister : strUnRegister);
        mRegistrationFacebookText.setTextColor(isRegitered ? colorRegister : colorUnRegister);

        isRegitered = info.isTwitterRegistered();
        mRegistrationTwitterText.setText(isRegitered ? strRegister : strUnRegister);
        mRegistrationTwitterText.setTextColor(isRegitered ? colorRegister : colorUnRegister);

        isRegitered = info.isInstagramRegistered();
        mRegistrationInstagramText.setText(isRegitered ? strRegister : strUnRegister);
        mRegistrationInstagramText.setTextColor(isRegitered ? colorRegister : colorUnRegister);

        isRegitered = info.isDropboxRegistered();
        mRegistrationDropboxText.setText(isRegitered ? strRegister : strUnRegister);
        mRegistrationDropboxText.setTextColor(isRegitered ? colorRegister : colorUnRegister);

        // One registered account is enough to switch the button from skip to next.
        if (info.isFacebookRegistered() ||
                info.isTwitterRegistered() ||
                info.isInstagramRegistered() ||
                info.isDropboxRegistered()
                ) {
            mRegisterSkipButton.setText(getString(R.string.sns_register_next_button));
        } else {
            mRegisterSkipButton.setText(getString(R.string.sns_register_skip));
        }
    }

    /**
     * ログアウト確認ダイアログを表示する.
     *
     * @param snstype 対象のSNS種別
     */
    private void showLogoutConfirmDialog(final SNSItem.Type snstype) {
        // OK logs out through LoginUtil, then marks the account unregistered and redraws the
        // labels, so they show the new state. Cancel only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(snstype.snsName)
                .setMessage(getString(R.string.sns_register_confirm_logout))
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginUtil.logout(snstype);
                        setSnsRegistered(snstype.snsId, false);
                        setUpRegistrationText();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    /**
     * SNS登録画面完了ダイアログを表示する.
     */
    private void showRegisterEndConfirmDialog() {
        // Not cancelable, so back or a touch outside cannot dismiss it; the only way on is OK,
        // which opens MainActivity.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(getString(R.string.sns_end))
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startMainActivity();
                    }
                })
                .show();
    }
}
