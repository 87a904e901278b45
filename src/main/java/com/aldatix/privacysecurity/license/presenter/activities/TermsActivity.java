/*
 * Shows the license terms in a WebView, in one of two layouts chosen by the first-start flag.
 * During first start, a footer offers accept and back buttons that finish with result code 1 or 2
 * for the caller to act on. Afterwards the footer is hidden and the toolbar gets an up arrow
 * handled in onOptionsItemSelected. A progress bar covers each page load.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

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
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;

/**
 * WebViewActivity for EULA.
 */
public class TermsActivity extends AppCompatActivity {

    private ProgressBar mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms_edittion);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
        // In this branch the accept and back listeners are never attached, so neither custom
        // result code can be set.
        if (!psInfo.getFirstStart()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            findViewById(R.id.terms_button_footer).setVisibility(View.GONE);
        } else {
            findViewById(R.id.terms_button_accept).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Custom result codes, 1 for accept and 2 for back; the launching activity
                    // must check these values, not RESULT_OK.
                    setResult(1);
                    finish();
                }
            });
            findViewById(R.id.terms_button_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setResult(2);
                    finish();
                }
            });
        }

        WebView webViewTerms = (WebView) findViewById(R.id.web_view_terms);
        mProgress = (ProgressBar) findViewById(R.id.progress);
        WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps tapped links loading inside this WebView.
                return false;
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

        // Loads a fixed terms page after the client is installed, so the progress bar also tracks
        // this first load.
        webViewTerms.loadUrl("https://www.vendor.example/r/p/privacysecurity/eula/");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
