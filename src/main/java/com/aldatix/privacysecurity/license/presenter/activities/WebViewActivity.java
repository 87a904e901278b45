/*
 * Shows any URL with a caller-chosen title in a WebView. Callers go through the static
 * startActivity, which packs the link, title and linkable flag into intent extras. onCreate reads
 * them back under the same keys, so the keys in both places must match. A progress bar covers each
 * page load, and the up arrow finishes the screen.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.aldatix.privacysecurity.license.R;

/**
 * WebViewActivity.
 */
public class WebViewActivity extends AppCompatActivity {

    private boolean mIsLinkable;
    private ProgressBar mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        Intent intent = getIntent();
        String url = intent.getStringExtra("web_view_string");
        String title = intent.getStringExtra("web_view_title_string");
        // A missing flag defaults to false.
        mIsLinkable = intent.getBooleanExtra("web_view_linkable_flg", false);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title, taken from the extra passed to startActivity, is set before
        // setSupportActionBar so that the action bar keeps it.
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        WebView webViewTerms = (WebView) findViewById(R.id.terms_webview);
        mProgress = (ProgressBar) findViewById(R.id.progress);
        WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return !mIsLinkable;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Visible from each page start until that page finishes, including pages reached
                // through links.
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgress.setVisibility(View.GONE);
            }
        };
        webViewTerms.setWebViewClient(client);

        // The client is installed before this call, so the progress bar also tracks the first
        // load.
        webViewTerms.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Start this Activity.
     * @param activity 呼び出し元のActivity
     * @param link 表示させたいURL
     * @param title 表示させたいタイトル
     * @param isLinkable リンクをクリック可能にするかの設定
     *      trueにするとWebViewにてそのまま表示.
     *      falseにするとWebView内でのリンクを無効化.
     */
    public static void startActivity(Activity activity, String link, String title, boolean isLinkable) {
        Intent intentWebView = new Intent(activity, WebViewActivity.class);
        intentWebView.putExtra("web_view_string", link);
        intentWebView.putExtra("web_view_title_string", title);
        intentWebView.putExtra("web_view_linkable_flg", isLinkable);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a WebViewActivity is already in the task, the
        // activities above it are finished, so repeated launches do not pile up above an existing
        // one.
        intentWebView.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intentWebView);
    }
}
