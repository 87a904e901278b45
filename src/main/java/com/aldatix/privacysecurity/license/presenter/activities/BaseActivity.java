/*
 * Base activity for the drawer-based screens. It wires up the navigation drawer, routes menu
 * selections to other activities, and draws the per-service badge counts on the drawer entries. A
 * subclass must inject and pass a view model to bindViewModel during onCreate. onStart, onResume,
 * onPause and onStop forward to that view model and throw IllegalStateException if none was bound.
 * The badge counts are static, so a count set by one screen is seen by every other screen in the
 * same process. The type field tells which service list a subclass shows (1 to 4), and both
 * navigation and drawer focus depend on it.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.aldatix.privacysecurity.license.PrivacySecurityApplication;
import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.data.entities.SNSItem;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;
import com.aldatix.privacysecurity.license.presenter.di.ActivityComponent;
import com.aldatix.privacysecurity.license.presenter.di.ActivityModule;
import com.aldatix.privacysecurity.license.presenter.viewmodel.BaseViewModel;

public class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    // 各SNSの確認対象一覧の個数
    protected static int androidBadge = 0;
    /**
     * These counts belong to the class, not to any instance. setBadge(int, Type) writes them and
     * setBadge() replays them, so a newly created screen shows the last known numbers.
     */
    protected static int facebookBadge = 0;
    protected static int twitterBadge = 0;
    protected static int instagramBadge = 0;
    protected static int dropboxBadge = 0;

    // 表示中SNSを特定
    protected int type;

    /**
     * Stays null until bindViewModel is called. Every lifecycle forwarder below depends on it
     * being set.
     */
    private BaseViewModel viewModel;

    /**
     * Builds a new ActivityModule around the given activity on each call and asks the
     * application's injector for an ActivityComponent.
     */
    protected ActivityComponent getInjector(AppCompatActivity activity) {
        PrivacySecurityApplication application =
                (PrivacySecurityApplication) getApplication();
        ActivityModule activityModule = new ActivityModule(activity);
        return application.getInjector().activityComponent(activityModule);
    }

    /**
     * Must be called in onCreate, before onStart, or the lifecycle forwarders throw.
     */
    protected void bindViewModel(BaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Must run after the content view is set, because it looks up drawer_layout and nav_view. The
     * toggle ties the drawer to the given toolbar.
     */
    protected void init(Toolbar toolbar) {

        // ツールバーのドロワー開閉トグル
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // syncState right after registering the toggle makes the toolbar icon match the drawer's
        // current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // アプリ一覧以下選択時のアクションを登録
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // アイコンの色をxmlから設定する
        navigationView.setItemIconTintList(null);

        // Draws all five drawer badges from the static counts as soon as the drawer is set up.
        setBadge();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Throws here rather than failing with a NullPointerException on the next line, so a
        // subclass that forgot bindViewModel fails with a clear message.
        checkViewModel();
        viewModel.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkViewModel();
        viewModel.onResume();
        // Runs after viewModel.onResume and marks the current screen's entry as checked in the
        // drawer.
        setDrawerFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        checkViewModel();
        viewModel.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        checkViewModel();
        viewModel.onStop();
    }

    /**
     * Guards every lifecycle forwarder, and as a result requires bindViewModel before the first
     * onStart.
     */
    private void checkViewModel() {
        if (viewModel == null) {
            throw new IllegalStateException("viewmodel is null");
        }
    }

    /**
     * ナビゲーションドロワーのアイテムが選択された場合の処理
     *
     * @param item 選択されたアイテム
     * @return True to display the item as the selected item
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Supplies the registered flags that decide whether a service entry opens its list.
        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);

        if (id == R.id.menu_home) {
            // 起点まで戻る
            if (!this.getClass().equals(MainActivity.class)) {
                // Finishing returns to whatever activity lies below in the back stack. On
                // MainActivity, the home entry only closes the drawer.
                finish();
            }
        } else if (id == R.id.menu_app_list) {
            //アプリ一覧表示Activityへ遷移
            // 同じ画面へは飛ばない
            if (this.getClass().equals(AppListActivity.class)) {
                // Returning early leaves the drawer open, because the closeDrawer call at the end
                // is skipped.
                return true;
            } else {
                Intent intent = new Intent(this, AppListActivity.class);
                startActivityFromNavigation(intent);
            }
        } else if (id == R.id.menu_snslist_facebook) {
            // SNS一覧表示Activityへ遷移(選択：FaceBook)
            if (type == 1) {
                // type 1 means this screen already shows that service, so nothing starts and the
                // drawer stays open. The same pattern is used for types 2, 3 and 4 below.
                return true;
            }

            // An unregistered service starts nothing, but execution falls through and the drawer
            // still closes.
            if (psInfo.isFacebookRegistered()) {
                Intent intent = new Intent(this, SNSListActivity.class);
                intent.putExtra("sns", 1);
                startActivityFromNavigation(intent);
            }
        } else if (id == R.id.menu_snslist_twitter) {
            // SNS一覧表示Activityへ遷移(選択：Twitter)
            if (type == 2) {
                return true;
            }

            if (psInfo.isTwitterRegistered()) {
                Intent intent = new Intent(this, SNSListActivity.class);
                intent.putExtra("sns", 2);
                startActivityFromNavigation(intent);
            }
        } else if (id == R.id.menu_snslist_instagram) {
            // SNS一覧表示Activityへ遷移(選択：Instagram)
            if (type == 3) {
                return true;
            }

            if (psInfo.isInstagramRegistered()) {
                Intent intent = new Intent(this, SNSListActivity.class);
                intent.putExtra("sns", 3);
                startActivityFromNavigation(intent);
            }
        } else if (id == R.id.menu_snslist_dropbox) {
            // SNS一覧表示Activityへ遷移(選択：Dropbox)
            if (type == 4) {
                return true;
            }

            if (psInfo.isDropboxRegistered()) {
                Intent intent = new Intent(this, SNSListActivity.class);
                intent.putExtra("sns", 4);
                startActivityFromNavigation(intent);
            }
        } else if (id == R.id.menu_add_sns) {
            // SNS連携設定Activityへ遷移
            Intent intent = new Intent(this, SNSRegisterSettingActivity.class);
            startActivityFromNavigation(intent);
        } else if (id == R.id.menu_notice_top) {
            // 通知設定Activityへ遷移
            Intent intent = new Intent(this, NotificationTopSettingActivity.class);
            startActivityFromNavigation(intent);
        } else if (id == R.id.menu_about_app) {
            // このアプリについてActivityへ遷移
            Intent intent = new Intent(this, AboutAppActivity.class);
            startActivityFromNavigation(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returns true on every path, so the selected item is always shown as selected.
        return true;
    }

    /**
     * Activity起動
     * ナビゲーションドロワー　起動元Activityにより動作変更
     */
    private void startActivityFromNavigation(Intent intent) {

        // アカウント画面、アプリ一覧からの遷移の場合のみ，起点メニューより深く遷移しないように対処
        if ((this.getClass().equals(SNSListActivity.class) || this.getClass().equals(AppListActivity.class))
                && (intent.getComponent().getShortClassName().equals(".presenter.activities.SNSListActivity")
                || intent.getComponent().getShortClassName().equals(".presenter.activities.AppListActivity"))) {

            // Finishing first keeps the list screens from stacking on each other. For example,
            // choosing the app list from SNSListActivity finishes the SNS list and then starts
            // AppListActivity, so Back goes to the screen below. The comparison uses the target's
            // short class name, which is the class name relative to the app package.
            finish();
        }

        // 既に最前面にある場合は新たに生成しない
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // SINGLE_TOP makes an already-topmost instance of the target receive the intent instead of
        // a duplicate being created.
        startActivity(intent);
    }

    /**
     * バッジ表示
     * 各SNS画面のバッジ表示を更新する。
     */
    protected void setBadge() {
        // Pushes each stored count back through the single-entry method, which also rewrites the
        // same static fields with the same values.
        setBadge(androidBadge, SNSItem.Type.Android);
        setBadge(facebookBadge, SNSItem.Type.Facebook);
        setBadge(twitterBadge, SNSItem.Type.Twitter);
        setBadge(instagramBadge, SNSItem.Type.Instagram);
        setBadge(dropboxBadge, SNSItem.Type.Dropbox);
    }

    /**
     * バッジ表示
     * 変更があった場合はSNS個別で各SNSのバッジ表示を更新する。
     */
    protected void setBadge(int count, SNSItem.Type snsType) {
        // 変数宣言
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // resourceId and backId start at 0. Every switch branch assigns both before they are used,
        // and the default branch returns first.
        int resourceId = 0;  // メニュー項目のリソースID
        int backId = 0;     // バッジ項目のレイアウトID
        boolean isRegistered = false;  // 接続済判定用
        boolean isScanned = false;  // スキャン済判定用
        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);

        switch (snsType) {
            case Android:
                resourceId = R.id.menu_app_list;
                backId = R.layout.navigation_badge;
                androidBadge = count;
                // The app list entry is always treated as registered. Only the scan flag controls
                // whether its count is shown.
                isRegistered = true;
                isScanned = psInfo.isAndroidScanExecuted();
                break;
            case Facebook:
                resourceId = R.id.menu_snslist_facebook;
                backId = R.layout.navigation_badge;
                facebookBadge = count;
                isRegistered = psInfo.isFacebookRegistered();
                isScanned = psInfo.isFacebookScanExecuted();
                break;
            case Twitter:
                resourceId = R.id.menu_snslist_twitter;
                backId = R.layout.navigation_badge;
                twitterBadge = count;
                isRegistered = psInfo.isTwitterRegistered();
                isScanned = psInfo.isTwitterScanExecuted();
                break;
            case Instagram:
                resourceId = R.id.menu_snslist_instagram;
                backId = R.layout.navigation_badge;
                instagramBadge = count;
                isRegistered = psInfo.isInstagramRegistered();
                isScanned = psInfo.isInstagramScanExecuted();
                break;
            case Dropbox:
                resourceId = R.id.menu_snslist_dropbox;
                backId = R.layout.navigation_badge;
                dropboxBadge = count;
                isRegistered = psInfo.isDropboxRegistered();
                isScanned = psInfo.isDropboxScanExecuted();
                break;
            // Any other type leaves the menu untouched and does not store the count.
            default:
                // NOP
                return;
        }
        MenuItem item = navigationView.getMenu().findItem(resourceId);
        // Setting the action view from a layout id inflates a fresh badge view and returns the
        // same menu item.
        MenuItem badge = MenuItemCompat.setActionView(item, backId);
        // チェックボックスの設定
        badge.setCheckable(isRegistered);

        // バッジの数値表示
        TextView textView = (TextView) badge.getActionView().findViewById(R.id.badgetext);
        // A registered entry is enabled, fully opaque and uses the main text color. Its count is
        // visible only once that service has been scanned.
        if (isRegistered) {
            badge.setEnabled(true);
            badge.getIcon().setAlpha(255); // 不透明度 100%
            // 文字色
            SpannableString spannableTitle = new SpannableString(badge.getTitle());
            spannableTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.mainText)), 0, spannableTitle.length(), 0);
            badge.setTitle(spannableTitle);

            textView.setText(String.valueOf(count));
            // INVISIBLE rather than GONE keeps the badge's space, so menu titles stay aligned
            // whether or not a count is shown.
            textView.setVisibility(isScanned ? View.VISIBLE : View.INVISIBLE);
        } else {
            badge.setEnabled(false);
            // An unregistered entry is disabled, its icon dimmed and its title drawn in the
            // unregistered color, and its count is always hidden.
            badge.getIcon().setAlpha(85); // 不透明度 約33%
            // 文字色
            SpannableString spannableTitle = new SpannableString(badge.getTitle());
            spannableTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.unregistered)), 0, spannableTitle.length(), 0);
            badge.setTitle(spannableTitle);

            // The count text still holds whatever the freshly inflated layout contains, but it is
            // not shown.
            textView.setVisibility(View.INVISIBLE);
        }
    }

    private void setDrawerFocus() {
        // Compares the exact runtime class, so a further subclass of these activities would match
        // none of the branches.
        Class activity = this.getClass();
        int id = 0;
        if (activity.equals(MainActivity.class)) {
            id = R.id.menu_home;
        } else if (activity.equals(AppListActivity.class)) {
            id = R.id.menu_app_list;
        } else if (activity.equals(SNSListActivity.class)) {
            // Maps the SNS list type to its drawer entry: 1 Facebook, 2 Twitter, 3 Instagram, 4
            // Dropbox. Any other value leaves the drawer unchanged.
            switch (type) {
                case 1:
                    id = R.id.menu_snslist_facebook;
                    break;
                case 2:
                    id = R.id.menu_snslist_twitter;
                    break;
                case 3:
                    id = R.id.menu_snslist_instagram;
                    break;
                case 4:
                    id = R.id.menu_snslist_dropbox;
                    break;
                default:
                    return;
            }
        } else {
            // Screens other than the three handled above mark no drawer entry.
            return;
        }

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        MenuItem item = navigationView.getMenu().findItem(id);
        // Re-inflates the badge view for the checked entry, which replaces the count view set by
        // setBadge. A later setBadge call, such as the one in AppListActivity.onResume, refills
        // it.
        MenuItem badge = MenuItemCompat.setActionView(item, R.layout.navigation_badge);
        badge.setChecked(true);
        // Home has no count, so its badge text is hidden.
        if (id == R.id.menu_home) {
            TextView textView = (TextView) badge.getActionView().findViewById(R.id.badgetext);
            textView.setVisibility(View.INVISIBLE);
        }
    }
}
