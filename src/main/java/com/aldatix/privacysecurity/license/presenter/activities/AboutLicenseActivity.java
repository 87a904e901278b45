/*
 * Shows the license screen from a static layout, with its toolbar installed as the action bar and
 * the up arrow enabled.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.aldatix.privacysecurity.license.R;

/**
 * アプリが利用しているライブラリのライセンスを表示する画面
 */
public class AboutLicenseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_license);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item just finishes the activity instead of navigating to a parent. The
        // superclass still receives the event, and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
