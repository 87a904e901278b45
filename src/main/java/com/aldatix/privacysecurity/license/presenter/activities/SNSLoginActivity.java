/*
 * Runs an in-app web login for the SNS type named by the "sns_id" extra and reports the outcome as
 * an activity result. The WebView loads the type's loginUrl. onPageStarted shows the progress bar
 * and keeps the WebView visible only for the login URL and verification URLs, hiding it for any
 * other page. onPageFinished returns RESULT_OK for a completion URL, steps back with a toast for a
 * fixed account-host prefix, and for anything else opens the URL in an external viewer and returns
 * -9999. Both results carry "sns_id".
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.data.entities.SNSItem;

public class SNSLoginActivity extends AppCompatActivity {

    /**
     * Set once in onCreate and read by every WebView callback for its login, verification and
     * completion URLs.
     */
    private SNSItem.Type mSnsType;
    private ProgressBar mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sns_login);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // A missing extra falls back to 0 before the type lookup.
        int snsId = getIntent().getIntExtra("sns_id", 0);
        mSnsType = SNSItem.getTypeFromSnsId(snsId);

        mProgress = (ProgressBar) findViewById(R.id.login_progress);
        final WebView webView = (WebView) findViewById(R.id.login_view);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on for the pages loaded here.
        webSettings.setJavaScriptEnabled(true);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgress.setVisibility(View.VISIBLE);
                //表示されるページの種類に応じて、WebViewの表示・非表示を切り替える。
                if (url.equals(mSnsType.loginUrl)) {
                    webView.setVisibility(View.VISIBLE);
                } else if (mSnsType.isLoginVerificationUrl(url)) {
                    webView.setVisibility(View.VISIBLE);
                } else {
                    // Other pages, such as redirects and the completion page, load with the
                    // WebView hidden while the progress bar is shown.
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgress.setVisibility(View.GONE);
                // Login and verification pages stay on screen, so only the other URLs end or
                // redirect the flow.
                if (!url.equals(mSnsType.loginUrl) && !mSnsType.isLoginVerificationUrl(url)) {
                    if (mSnsType.isLoginComplitionUrl(url)) {
                        // Reuses the launching intent as the result data and adds sns_id so the
                        // caller knows which type finished.
                        Intent intent = getIntent();
                        intent.putExtra("sns_id", mSnsType.snsId);
                        setResult(RESULT_OK, intent);
                        finish();

                    } else if (url.startsWith("https://accounts.google.com")) {
                        Toast.makeText(SNSLoginActivity.this, R.string.unavadable_service_msg, Toast.LENGTH_SHORT).show();
                        webView.goBack();

                    } else {
                        //URLをブラウザで開く。
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);

                        //戻り値として-9999番を返す。
                        intent = getIntent();
                        intent.putExtra("sns_id", mSnsType.snsId);
                        setResult(-9999, intent);
                        finish();
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only failures of the main page show the toast; errors in sub-resources are
                // ignored. This overload is called only on API level 23 and later.
                if (request.isForMainFrame()) {
                    Toast.makeText(SNSLoginActivity.this, "通信エラーが発生しました。", Toast.LENGTH_SHORT).show();
                }
            }
        };

        webView.setWebViewClient(webViewClient);
        // Loading the login URL starts the callback sequence above.
        webView.loadUrl(mSnsType.loginUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Closing through the up arrow sets no result, so the caller receives RESULT_CANCELED.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
