/*
 * Presents the tutorial pages in a ViewPager with a page indicator, then hands off to
 * SNSRegisterSettingActivity the first time it is finished. The tutorial-displayed flag in
 * PrivacySecurityInfo separates the two cases. On the first run the end button sets the flag and
 * opens SNS registration; on later runs it just closes the tutorial.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;
import com.aldatix.privacysecurity.license.presenter.views.TutorialPagerIndicator;
import com.aldatix.privacysecurity.license.presenter.views.adapters.TutorialAdapter;

/**
 * チュートリアルアクティビティー.
 */
public class TutorialActivity extends AppCompatActivity {

    private ViewPager mViewPager;
    private int mCurrentPage = 0;
    private int mMaxPageCount = 0;
    private TutorialPagerIndicator mTutorialPagerIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        // チュートリアル終了ボタン
        final View tutorialEndButton = findViewById(R.id.sns_register_button);
        tutorialEndButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacySecurityInfo psInfo = new PrivacySecurityInfo(getApplicationContext());
                // The flag is set before leaving, so only the first completion leads on to SNS
                // registration; later ones finish and return to whatever opened the tutorial.
                if (!psInfo.getTutorialDisplayed()) {
                    psInfo.setTutorialDisplayed(true);
                    startSNSRegisterActivity();
                } else {
                    TutorialActivity.this.finish();
                }
            }
        });

        TutorialAdapter adapter = new TutorialAdapter(this);
        mViewPager = (ViewPager) findViewById(R.id.tutorial_view_pager);
        mViewPager.setAdapter(adapter);
        // The indicator takes its page count from the adapter, so the page count is set in
        // TutorialAdapter alone.
        mMaxPageCount = adapter.getCount();

        mTutorialPagerIndicator = (TutorialPagerIndicator) findViewById(R.id.tutorial_pager_indicator);
        mTutorialPagerIndicator.setCount(mMaxPageCount);
        mTutorialPagerIndicator.setCurrentPosition(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Updated in every scroll callback, where position is the leftmost visible page.
                // The indicator therefore changes as soon as a backward drag starts, while a
                // forward drag changes it once the new page settles.
                mCurrentPage = position;
                mTutorialPagerIndicator.setCurrentPosition(position);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void startSNSRegisterActivity() {
        Intent intent = new Intent(TutorialActivity.this, SNSRegisterSettingActivity.class);
        startActivity(intent);
        // Finishing keeps the tutorial off the back stack once registration opens.
        finish();
    }
}
