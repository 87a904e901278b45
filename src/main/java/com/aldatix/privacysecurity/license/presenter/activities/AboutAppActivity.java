/*
 * Builds the about-this-app screen, showing the app name with its version. Its buttons open the
 * tutorial, terms and license screens as activities, and the support, unsubscribe and help pages
 * in WebViewActivity. The unsubscribe row appears only when a license serial number is stored, and
 * its link carries the first five characters of that number.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;

/**
 * このアプリについて画面.
 */

public class AboutAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar() is non-null here only because the toolbar was just set as the
        // action bar. These calls show the up arrow that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // アプリ名表示
        TextView appName = (TextView) findViewById(R.id.about_app_text);
        // Starts empty so that, if the package lookup fails, the label still renders and simply
        // ends in "ver." with no number.
        String versionName = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // nop
        }
        appName.setText(getString(R.string.analytics_app_name) + " ver." + versionName);

        // チュートリアルボタン
        findViewById(R.id.tutorial_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =
                        new Intent(getApplication(), TutorialActivity.class);
                startActivity(intent);
            }
        });

        // サポートボタン
        findViewById(R.id.support_service_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(AboutAppActivity.this, "http://www.vendor.example/r/p/privacysecurity/support/", getString(R.string.title_support_service), true);
            }
        });

        // 登録解除ボタン
        LinearLayout aboutUnsubScribe = (LinearLayout)findViewById(R.id.about_button3);
        // The serial is read once here only to decide visibility. An empty or missing serial hides
        // the row with GONE, so it takes no space and gets no listener.
        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(AboutAppActivity.this);
        String serialNumber = psInfo.getLicenseSerialNumber();

        if (TextUtils.isEmpty(serialNumber)) {
            aboutUnsubScribe.setVisibility(View.GONE);
        } else {
            aboutUnsubScribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // WEBを開く ライセンス解除画面
                    PrivacySecurityInfo psInfo = new PrivacySecurityInfo(AboutAppActivity.this);
                    String serialNumber = psInfo.getLicenseSerialNumber();
                    String serialhead = "";
                    // Takes the first five characters, so a serial of ABCDE12345 sends ABCDE. A
                    // non-empty serial shorter than five characters leaves the parameter empty
                    // instead of making substring throw.
                    if (!TextUtils.isEmpty(serialNumber) && serialNumber.length() >= 5) {
                        serialhead = serialNumber.substring(0, 5);
                    }
                    String url = "http://www.vendor.example/r/p/privacysecurity/withdrawal?enqname=ps&ser=" + serialhead;
                    WebViewActivity.startActivity(AboutAppActivity.this, url, getString(R.string.about_app_text_unsubscribe), true);
                }
            });
        }

        // ヘルプボタン
        findViewById(R.id.help_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WEBで開く FAQ・お問い合わせ
                String versionName = "";
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
                    versionName = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                }

                // The type query value is appended exactly as written; only the version name,
                // looked up on each click and empty if the lookup fails, changes.
                String url = "https://www.vendor.example/faq/cgi-bin/Inquiry002_J.cgi?type=%83v%83%89%83C%83o%83V%81%5B%83Z%83L%83%85%83%8A%83e%83B&ver=" + versionName;
                WebViewActivity.startActivity(AboutAppActivity.this, url, getString(R.string.title_question), true);
            }
        });

        // サービス利用約款ボタン
        findViewById(R.id.terms_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =
                        new Intent(getApplication(), TermsActivity.class);
                startActivity(intent);
            }
        });

        // ライセンスについてボタン
        findViewById(R.id.about_license_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =
                        new Intent(getApplication(), AboutLicenseActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // top back button
        final int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home. Finishing returns to the previous
        // screen, and the call still falls through to super.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
