/*
 * Shows the permissions held by one app linked to an SNS account, and lets the user mark the app
 * checked or unchecked or revoke it. onCreate reads the "sns", "itemId" and "isChecked" extras and
 * wires the binding, the adapter and the buttons. Each onResume asks the view model to load the
 * permissions, which come back as a PermissionItemLoadCompleteEvent and are swapped into the
 * adapter. The stop button confirms, shows a blocking progress dialog and asks the view model to
 * revoke; the RevokeCompleteEvent then closes the dialog and either shows an error or closes the
 * screen.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.data.entities.PermissionItem;
import com.aldatix.privacysecurity.license.databinding.ActivitySnsAppDetailBinding;
import com.aldatix.privacysecurity.license.domain.event.PermissionItemLoadCompleteEvent;
import com.aldatix.privacysecurity.license.domain.event.RevokeCompleteEvent;
import com.aldatix.privacysecurity.license.exception.SNSLoginStateException;
import com.aldatix.privacysecurity.license.presenter.viewmodel.SNSAppDetailActivityViewModel;
import com.aldatix.privacysecurity.license.presenter.views.adapters.PermissionListAdapter;
import com.aldatix.privacysecurity.license.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SNSAppDetailActivity extends BaseActivity {

    ActivitySnsAppDetailBinding binding;

    private PermissionListAdapter adapter;
    private List<PermissionItem> dataset;
    /**
     * Holds -1 when the launching intent has no "itemId" extra. Every load, update and revoke call
     * uses it.
     */
    private long itemId;
    private int type;

    /**
     * Created only in the revoke confirmation's OK handler, then dismissed in onRevokeComplete.
     */
    private ProgressDialog progressDialog;

    @Inject
    SNSAppDetailActivityViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before bindViewModel and the binding, because viewModel is null
        // until it runs.
        getInjector(this).inject(this);
        bindViewModel(viewModel);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_sns_app_detail);
        binding.setViewmodel(viewModel);
        viewModel.onCreate();

        Intent intent = this.getIntent();
        // Defaults to -1 when the extra is missing. The type goes to the view model before the
        // first load in onResume.
        type = intent.getIntExtra("sns", -1);
        viewModel.setType(type);
        itemId = intent.getLongExtra("itemId", -1);

        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ExpandableListView listView = binding.listVIew;
        int[] expandableGroupStateIds = {0, 1};
        dataset = new ArrayList<>();
        // The adapter starts with an empty list. Loaded items arrive later through swap rather
        // than by filling dataset.
        adapter = new PermissionListAdapter(this, expandableGroupStateIds, dataset);
        listView.setAdapter(adapter);
        // The indicator is cleared here and restored in onWindowFocusChanged, once the list has a
        // measured width.
        listView.setGroupIndicator(null);

        // One listener serves all three buttons and dispatches on the clicked view's id.
        ButtonClick buttonClick = new ButtonClick();
        Button checkedButton = (Button) findViewById(R.id.detail_btncheck);
        checkedButton.setOnClickListener(buttonClick);
        Button uncheckedButton = (Button) findViewById(R.id.detail_btnUncheck);
        uncheckedButton.setOnClickListener(buttonClick);
        Button stopButton = (Button) findViewById(R.id.detail_btnStop);
        stopButton.setOnClickListener(buttonClick);

        // Both texts stay hidden until the first load event decides which one to show.
        binding.detailAbout.setVisibility(View.GONE);
        binding.detailNoPermission.setVisibility(View.GONE);

        boolean isChecked = intent.getBooleanExtra("isChecked", false);
        // The flag comes from the list item's confirmed state. If it is missing, false leaves only
        // the unchecked button on.
        updateButtonState(isChecked);

        // Type 3 swaps the header to a separate icon view; every other type uses the generic app
        // icon.
        if (type == 3) {
            binding.InstagramIcon.setVisibility(View.VISIBLE);
            binding.AppDetailIcon.setVisibility(View.GONE);
        } else {
            binding.InstagramIcon.setVisibility(View.GONE);
            binding.AppDetailIcon.setVisibility(View.VISIBLE);
        }

        // Registered as the last step of creation so that events arrive after the binding and the
        // adapter exist. Unregistered in onDestroy.
        EventBus.getDefault().register(SNSAppDetailActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fresh after returning to this screen. The result
        // comes back through onPermissionItemLoadComplete.
        viewModel.getPermissionItem(itemId);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.onDestroy();
        EventBus.getDefault().unregister(SNSAppDetailActivity.this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ExpandableListView listView = binding.listVIew;
        // Puts the indicator in the rightmost 200 px. For example, a list with right 1080 and
        // width 1080 gets bounds 880 to 1080.
        listView.setIndicatorBounds(listView.getRight() - 200, listView.getWidth());

        //テーマ既定のグループインジケーターを設定し直す
        final TypedArray styledAttributes = getTheme().obtainStyledAttributes(new int[]{android.R
                .attr.expandableListViewStyle});
        // Reads the theme's ExpandableListView style resource, then that style's groupIndicator
        // drawable. Both TypedArrays are recycled once the drawable is set. This runs on every
        // focus change, whether focus is gained or lost.
        TypedArray groupIndicator = getTheme().obtainStyledAttributes(styledAttributes
                        .getResourceId(0, 0),
                new int[]{android.R.attr.groupIndicator});
        listView.setGroupIndicator(groupIndicator.getDrawable(0));
        styledAttributes.recycle();
        groupIndicator.recycle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow just closes this screen and returns to the list beneath it.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionItemLoadComplete(PermissionItemLoadCompleteEvent event) {
        if (adapter != null) {
            adapter.swap(event.items);
        }
        TextView about = binding.detailAbout;
        TextView no_permission = binding.detailNoPermission;

        // For an empty list the about text becomes INVISIBLE, so it keeps its space, and the
        // no-permission message is shown.
        if (event.items.size() == 0) {
            about.setVisibility(View.INVISIBLE);
            no_permission.setVisibility(View.VISIBLE);
        } else {
            about.setVisibility(View.VISIBLE);
            no_permission.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevokeComplete(RevokeCompleteEvent event) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A login-state failure shows the logged-out message, and any other failure shows the
        // generic one. On success the screen closes.
        if (event.exception != null) {
            int message;
            if (event.exception instanceof SNSLoginStateException) {
                LogUtil.LOGD("SNSAppDetailActivity", "onRevokeComplete SNSLoginStateException " +
                        event.exception.getMessage());
                message = R.string.sns_account_logout_msg;
            } else {
                message = R.string.revoke_failed_msg;
            }
            Toast.makeText(SNSAppDetailActivity.this, message, Toast.LENGTH_LONG).show();
        } else {
            finish();
        }
    }

    private void makeAlertDialog() {
        // Not cancelable, so only OK or Cancel can close it.
        new AlertDialog.Builder(this).setCancelable(false).setTitle(viewModel.getTitle()).setMessage(getString(R.string
                .dialog_alert_msg)).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The non-cancelable progress dialog blocks input until onRevokeComplete dismisses
                // it.
                progressDialog = new ProgressDialog(SNSAppDetailActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.show();

                viewModel.onRevokeButtonClick(itemId);
            }
        }).setNegativeButton("Cancel", null).show();
    }

    /**
     * Keeps the two toggles as a pair in which exactly one is checked.
     */
    private void updateButtonState(boolean isChecked) {
        ToggleButton checkedButton = (ToggleButton) findViewById(R.id.detail_btncheck);
        checkedButton.setChecked(isChecked);
        ToggleButton uncheckedButton = (ToggleButton) findViewById(R.id.detail_btnUncheck);
        uncheckedButton.setChecked(!isChecked);
    }

    private class ButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Stop asks for confirmation first. Check and uncheck go straight to the view model
            // with the clicked view.
            if (v.getId() == R.id.detail_btnStop) {
                makeAlertDialog();
            } else {
                viewModel.onUpdateButtonClick(itemId, v);
                // A ToggleButton flips itself on click, so the state is set explicitly. Without
                // this, tapping the already checked button would turn both toggles off.
                updateButtonState(v.getId() == R.id.detail_btncheck ? true : false);
            }
        }
    }
}
