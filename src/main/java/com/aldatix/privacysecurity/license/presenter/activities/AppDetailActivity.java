/*
 * Shows one scanned app's permissions in an expandable list and lets the user mark the item
 * checked or unchecked, open its system settings, launch it or uninstall it. The item id and the
 * initial check state arrive as Intent extras. onResume asks the view model to load the item, and
 * the result comes back as a PermissionItemLoadCompleteEvent on the main thread, which refreshes
 * the list, the footer text and the launch button. After the settings or uninstall screen returns,
 * a package that no longer exists triggers a rescan through the view model and closes the
 * activity.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.data.entities.PermissionItem;
import com.aldatix.privacysecurity.license.databinding.ActivityAppDetailBinding;
import com.aldatix.privacysecurity.license.domain.event.PermissionItemLoadCompleteEvent;
import com.aldatix.privacysecurity.license.presenter.viewmodel.AppDetailActivityViewModel;
import com.aldatix.privacysecurity.license.presenter.views.adapters.PermissionListAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppDetailActivity extends BaseActivity {

    @Inject
    AppDetailActivityViewModel viewModel;

    private long itemId;
    private ActivityAppDetailBinding binding;
    private List<PermissionItem> dataset;
    private PermissionListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getInjector(this).inject(this);

        viewModel.onCreate();
        bindViewModel(viewModel);

        // The layout must be bound before views are read from binding, and the buttons found with
        // findViewById exist only after this call.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_detail);
        binding.setViewmodel(viewModel);

        Toolbar toolbar = binding.toolbar;
        toolbar.setTitle(getString(R.string.detail_tilte));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // パーミッションのリストビューを設定
        ExpandableListView listView = binding.listVIew;
        int[] adapterRowViews = new int[]{0, 1};
        dataset = new ArrayList<>();
        adapter = new PermissionListAdapter(this, adapterRowViews, dataset);
        listView.setAdapter(adapter);

        // GroupViewの描画で表示しないようにする
        listView.setGroupIndicator(null);

        Intent intent = getIntent();
        // -1 stands for a missing itemId extra and is passed to the view model unchanged.
        itemId = intent.getLongExtra("itemId", -1);

        // ボタンを設定
        ButtonClick listener = new ButtonClick();
        Button unchecked = (Button) findViewById(R.id.unchecked);
        unchecked.setOnClickListener(listener);
        Button check = (Button) findViewById(R.id.check);
        check.setOnClickListener(listener);
        Button uninstall = (Button) findViewById(R.id.uninstall);
        uninstall.setOnClickListener(listener);

        // 下部のテキストを非表示
        TextView about = binding.detailAbout;
        TextView no_permission = binding.detailNoPermission;
        about.setVisibility(View.GONE);
        no_permission.setVisibility(View.GONE);

        // スキャン結果のチェック状態を設定
        boolean isChecked = intent.getBooleanExtra("isChecked", false);
        updateButtonState(isChecked);

        // Registered in onCreate and unregistered in onDestroy, so load events still arrive while
        // the activity is paused or stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the settings screen refreshes the permission
        // list.
        viewModel.getItem(itemId);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // グループビューのアイコンを表示
        ExpandableListView listView = binding.listVIew;
        // Width and right edge are known only after layout. With right 1080 and width 1080, the
        // indicator spans 880 to 1080. This runs on every focus change, including loss of focus.
        int width = listView.getWidth();
        int right = listView.getRight();
        listView.setIndicatorBounds(right - 200, width);
        // GroupViewの描画を設定
        TypedArray expandableListViewStyle = getTheme().obtainStyledAttributes(
                new int[]{
                        android.R.attr.expandableListViewStyle,
                }
        );
        TypedArray groupIndicatorStyle = getTheme().obtainStyledAttributes(
                expandableListViewStyle.getResourceId(0, 0),
                new int[]{
                        android.R.attr.groupIndicator,
                }
        );
        // Puts back the theme's default group indicator, taken from the ExpandableListView style's
        // groupIndicator attribute. Both TypedArrays are recycled afterwards.
        listView.setGroupIndicator(groupIndicatorStyle.getDrawable(0));

        expandableListViewStyle.recycle();
        groupIndicatorStyle.recycle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionItemLoadComplete(PermissionItemLoadCompleteEvent event) {
        // 表示を更新
        if (adapter != null) {
            adapter.swap(event.items);
        }
        // 下部のテキストを表示
        TextView about = binding.detailAbout;
        TextView no_permission = binding.detailNoPermission;
        // An empty list hides the explanation with INVISIBLE, which keeps its space, and shows the
        // no-permission message. A non-empty list does the reverse and removes the message with
        // GONE.
        if (event.items.size() == 0) {
            about.setVisibility(View.INVISIBLE);
            no_permission.setVisibility(View.VISIBLE);
        } else {
            about.setVisibility(View.VISIBLE);
            no_permission.setVisibility(View.GONE);
        }
        // 起動ボタンを設定
        Button button = binding.startup;
        // The button starts enabled and is disabled here, at half opacity, only when the package
        // has no launch intent. Nothing in this class enables it again.
        boolean isLaunchable = this.isLaunchIntentForPackage();
        if (!isLaunchable) {
            button.setEnabled(false);
            button.setAlpha(0.5f);
        }
    }

    /**
     * Handles the settings and launch buttons, telling them apart by view id. It does nothing
     * while the view model has no package name, and a missing launch intent is ignored.
     */
    public void onDetailButtonClick(View view) {
        String pkg = viewModel.getPackageName();
        if (pkg != null) {
            if (view.getId() == R.id.detail) {
                Uri packageURI = Uri.parse("package:" + pkg);
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
                // Request code 101 marks the return from the settings screen, where the app can
                // also be uninstalled.
                startActivityForResult(intent, 101);
            } else if (view.getId() == R.id.startup) {
                Intent intent = this.getPackageManager().getLaunchIntentForPackage(pkg);
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }
    }

    private void revoke() {
        String packageName = viewModel.getPackageName();
        if (packageName != null) {
            Uri packageUri = Uri.fromParts("package", packageName, null);
            Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
            // Request code 102 marks the return from uninstall.
            startActivityForResult(intent, 102);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // アプリの削除状態を判定
        if (requestCode == 102) {
            if (!checkAppExist()) {
                viewModel.scanItem();
                finish();
            }
        } else if (requestCode == 101) {
            if (!checkAppExist()) {
                viewModel.scanItem();
                finish();
            }
        }
    }

    private class ButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.uninstall) {
                revoke();
            } else {
                // Any button other than uninstall is treated as check or unchecked. The view model
                // records the choice for itemId, and the toggles are then set to true for check
                // and false for unchecked.
                viewModel.onUpdateButtonClick(itemId, view);
                // ボタンの状態を設定
                boolean isChecked = view.getId() == R.id.check;
                updateButtonState(isChecked);
            }
        }

    }

    /**
     * Keeps the two toggles opposite, so exactly one of check and unchecked is on.
     */
    private void updateButtonState(boolean isChecked) {
        ToggleButton toggleButton1 = (ToggleButton) findViewById(R.id.check);
        toggleButton1.setChecked(isChecked);

        ToggleButton toggleButton2 = (ToggleButton) findViewById(R.id.unchecked);
        toggleButton2.setChecked(!isChecked);
    }

    /**
     * Returns false for a null or empty package name as well as for one that is not installed.
     */
    private boolean checkAppExist() {
        boolean isExist = false;
        String packageName = viewModel.getPackageName();
        if (packageName != null) {
            if (packageName.length() != 0) {
                try {
                    this.getPackageManager().getPackageInfo(packageName, 0);
                    isExist = true;
                } catch (PackageManager.NameNotFoundException e) {
                    isExist = false;
                }
            }
        }
        return isExist;
    }

    private boolean isLaunchIntentForPackage() {
        boolean isLaunchable = false;
        String pkg = viewModel.getPackageName();
        if (pkg != null) {
            Intent intent = this.getPackageManager().getLaunchIntentForPackage(pkg);
            if (intent != null) {
                isLaunchable = true;
            }
        }
        return isLaunchable;
    }
}
