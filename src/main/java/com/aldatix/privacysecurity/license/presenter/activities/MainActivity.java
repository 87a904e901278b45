/*
 * Shows the main screen: a scan status area, one card per service, a navigation drawer and a scan
 * action in the options menu. onCreate injects and binds the view model, registers with the
 * default EventBus, sets up the toolbar and restores the last successful scan date from the
 * "scan_date" preferences. Lifecycle callbacks keep the screen current: onStart reorders the
 * cards, onResume redraws the badges, and onDestroy releases the view model and the EventBus
 * registration. A scan is launched with request code 1000; its result saves the date, re-sorts the
 * cards, updates the Android card's graph visibility and may show a warning dialog.
 * PrivacySecurityInfo is created anew in each method, so each method reads the current
 * registration and scan flags.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.databinding.ActivityMainBinding;
import com.aldatix.privacysecurity.license.domain.event.BadgeChangeEvent;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;
import com.aldatix.privacysecurity.license.presenter.dialog.MessageDialog;
import com.aldatix.privacysecurity.license.presenter.viewmodel.MainActivityViewModel;
import com.aldatix.privacysecurity.license.presenter.views.CustomCardView;
import com.aldatix.privacysecurity.license.util.SendRtUtil;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Filled by the injector in onCreate; bindViewModel, the data binding and onDestroy all use
     * it.
     */
    MainActivityViewModel viewModel;

    /**
     * Every view this class touches is reached through this binding, so it is usable only after
     * setContentView in onCreate.
     */
    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelの設定
        getInjector(this).inject(this);
        // Injection has to come first: otherwise bindViewModel and setViewmodel would receive a
        // null view model.
        bindViewModel(viewModel);
        // データバインディングの設定
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setViewmodel(viewModel);

        SendRtUtil.sendRt(this);
        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
        // ログを送信したら、一度だけ実行するフラグを折る
        if (psInfo.getFirstStart()) {
            // The guard only skips a redundant write; the flag is false after this block in both
            // cases.
            psInfo.setFirstStart(false);
        }
        // Pairs with the unregister in onDestroy; onBadgeChange receives events only between the
        // two calls.
        EventBus.getDefault().register(this);

        // Viewの設定

        Toolbar toolbar = binding.mainActivityAppBar.toolbar;
        setSupportActionBar(toolbar);
        init(toolbar);
        // getDate returns null until a scan has finished with RESULT_OK once, so on a first run
        // the label keeps its layout text.
        String lastScanDate = getDate();
        if ( lastScanDate != null ) {
            setScanDate( lastScanDate );
        }
        // View.setOnScrollChangeListener exists only from API 23, so older devices keep the app
        // bar's default elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setAppBar();
        }
        setAndroidCardVisibility();
    }

    /**
     * 表示開始時に呼ばれる
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Running the sort here means registration changes made on other screens are reflected
        // when the user comes back.
        sortCard();
    }

    /**
     * 活性化されたときに呼ばれる
     */
    @Override
    protected void onResume() {
        super.onResume();
        //バッジの再描画
        setBadge();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view model is released before the EventBus unregister; both mirror the setup done in
        // onCreate.
        viewModel.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ナビゲーションドロワーが開いている場合は閉じる
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = binding.drawerLayout;

        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * オプションメニューを作成
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main7, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * オプションメニューが押されたとき
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Request code 1000 is the value onActivityResult checks. The super call still runs for
        // the scan item.
        if (item.getItemId() == R.id.action_scan) {
            Intent intent = new Intent(MainActivity.this, ScanActivity.class);
            startActivityForResult(intent, 1000);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cards and the Android card's visibility are refreshed even when the scan was
        // cancelled. Only a RESULT_OK result saves a new scan date.
        if (requestCode == 1000) {
            if ( resultCode == RESULT_OK ) {
                saveDate();
            }
            sortCard();
            setAndroidCardVisibility();

            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(this);
            // 「もう表示しない」を選択した場合は表示されない
            if(!(preferences.getBoolean(getString(R.string.pref_never_display), false))){
                // The dialog gets the same preference key resource that was checked above, along
                // with the title and message strings.
                MessageDialog.showWithDontShowAgainButon(0,
                        R.string.pref_never_display,
                        getSupportFragmentManager(),
                        getString(R.string.delete_alert_title),
                        getString(R.string.delete_alert_message));
            }

        }
    }

    /**
     * Shows either the bar graph or the "not scanned" text, depending on whether an Android scan
     * has run. INVISIBLE keeps each view's space, so the card's layout does not shift when the
     * state changes.
     */
    private void setAndroidCardVisibility() {
        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
        if ( psInfo.isAndroidScanExecuted() ) {
            binding.mainActivityAppBar.contentMainLayout.MainChcekedBar.setVisibility(View.VISIBLE);
            binding.mainActivityAppBar.contentMainLayout.MainUnknownBar.setVisibility(View.VISIBLE);
            binding.mainActivityAppBar.contentMainLayout.MainBarGraph.setVisibility(View.VISIBLE);
            binding.mainActivityAppBar.contentMainLayout.notScannedText.setVisibility(View.INVISIBLE);
        } else {
            binding.mainActivityAppBar.contentMainLayout.MainChcekedBar.setVisibility(View.INVISIBLE);
            binding.mainActivityAppBar.contentMainLayout.MainUnknownBar.setVisibility(View.INVISIBLE);
            binding.mainActivityAppBar.contentMainLayout.MainBarGraph.setVisibility(View.INVISIBLE);
            binding.mainActivityAppBar.contentMainLayout.notScannedText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * カードタップ時の処理
     * @param view カード
     */
    public void onCardSelected(View view){
        Intent intent;
        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
        // The Android card always opens the app list. Each service card opens SNSListActivity only
        // if that service is registered, with extra "sns" set to 1 for Facebook, 2 for Twitter, 3
        // for Instagram and 4 for Dropbox; a tap on an unregistered card does nothing.
        switch(view.getId()){
            case R.id.MainAndroidCard:
                intent = new Intent(MainActivity.this, AppListActivity.class);
                //ここでコンテキストの遷移
                startActivity(intent);
                break;
            case R.id.MainFaceBookCard:
                if ( psInfo.isFacebookRegistered() ) {
                    intent = new Intent(MainActivity.this, SNSListActivity.class);
                    intent.putExtra("sns", 1);
                    startActivity(intent);
                }
                break;
            case R.id.MainTwitterCard:
                if ( psInfo.isTwitterRegistered() ) {
                    intent = new Intent(MainActivity.this, SNSListActivity.class);
                    intent.putExtra("sns", 2);
                    startActivity(intent);
                }
                break;
            case R.id.MainInstagramCard:
                if ( psInfo.isInstagramRegistered() ) {
                    intent = new Intent(MainActivity.this, SNSListActivity.class);
                    intent.putExtra("sns", 3);
                    startActivity(intent);
                }
                break;
            case R.id.MainDropboxCard:
                if ( psInfo.isDropboxRegistered() ) {
                    intent = new Intent(MainActivity.this, SNSListActivity.class);
                    intent.putExtra("sns", 4);
                    startActivity(intent);
                }
                break;
            default :
                break;
        }
    }

    @SuppressLint("NewApi")
    private void setAppBar() {
        // Declared final because the anonymous listener below captures it.
        final AppBarLayout appBarLayout = binding.mainActivityAppBar.mainAppBar;
        ScrollView scrollView = binding.mainActivityAppBar.contentMainLayout.scrollview;
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The app bar is flat only at the very top; any scroll offset raises it to an
                // elevation of 10 pixels.
                if (scrollY == 0) {
                    appBarLayout.setElevation(0);
                } else {
                    appBarLayout.setElevation(10);
                }
            }
        });
    }

    /**
     * Reads key "date" from the private "scan_date" file; null means no date has been saved yet.
     */
    private String getDate() {
        SharedPreferences data = getSharedPreferences("scan_date",
                Activity.MODE_PRIVATE);
        return data.getString("date", null);
    }

    private void saveDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1, and nothing is zero-padded: year Y, MONTH 2
        // and day 5 produce "Y-3-5".
        String date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        SharedPreferences pref = getSharedPreferences("scan_date",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("date", date);
        // commit writes synchronously, so the stored date is in place before the label is updated.
        editor.commit();
        // The label is set from the new string directly instead of being read back from
        // preferences.
        setScanDate(date);
    }

    private void setScanDate( String date ) {
        TextView scanDateView = binding.mainActivityAppBar.contentMainLayout.scanDate;
        // The date fills the placeholder in the app_bar_last_scand_date string resource.
        String text = getString( R.string.app_bar_last_scand_date,  date );
        scanDateView.setText( text );
    }
    /**
     * MAIN mode delivers the event on the UI thread, so setBadge can touch views whichever thread
     * posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBadgeChange(BadgeChangeEvent event) {
        setBadge(event.value, event.type);
    }

    /**
     * カードをソートする
     */
    private void sortCard() {
        // Orders the cards in two passes: registered services first, then unregistered ones, each
        // pass in the order Facebook, Twitter, Instagram, Dropbox. Each card passes exactly one of
        // its two checks, so it is added once. For example, with only Twitter and Dropbox
        // registered the order is Twitter, Dropbox, Facebook, Instagram.
        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
        LinearLayout container = binding.mainActivityAppBar.contentMainLayout.cardContainer;
        CustomCardView facebook = binding.mainActivityAppBar.contentMainLayout.facebookCard;
        CustomCardView twitter = binding.mainActivityAppBar.contentMainLayout.twitterCard;
        CustomCardView intagram = binding.mainActivityAppBar.contentMainLayout.instagramCard;
        CustomCardView dropbox = binding.mainActivityAppBar.contentMainLayout.dropboxCard;

        // カードを削除
        container.removeAllViews();

        // removeAllViews above has to run first, because Android throws when a view that still has
        // a parent is added again.
        if ( psInfo.isFacebookRegistered() ) {
            container.addView(facebook);
        }
        if ( psInfo.isTwitterRegistered() ) {
            container.addView(twitter);
        }
        if ( psInfo.isInstagramRegistered() ) {
            container.addView(intagram);
        }
        if ( psInfo.isDropboxRegistered() ) {
            container.addView(dropbox);
        }
        // 未登録状態を追加
        if ( !psInfo.isFacebookRegistered() ) {
            container.addView(facebook);
        }
        if ( !psInfo.isTwitterRegistered() ) {
            container.addView(twitter);
        }
        if ( !psInfo.isInstagramRegistered() ) {
            container.addView(intagram);
        }
        if ( !psInfo.isDropboxRegistered() ) {
            container.addView(dropbox);
        }
    }

}
