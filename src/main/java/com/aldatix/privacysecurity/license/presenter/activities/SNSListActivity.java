/*
 * Lists the apps linked to one SNS account type under two tabs. A left swipe updates an item's
 * state with an undo snackbar, and a right swipe asks before revoking it. onCreate reads the "sns"
 * type, registers on EventBus, hands the type to the view model and builds the tabs, the
 * RecyclerView and the swipe handling. The view model answers through DatasetChangeEvent (list
 * contents), BadgeChangeEvent and RevokeCompleteEvent, each handled on the main thread. onStart
 * closes the screen when the account for the type is not registered. Tapping a row opens
 * SNSAppDetailActivity with the type, the item id and the confirmed flag.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.data.entities.SNSItem;
import com.aldatix.privacysecurity.license.databinding.ActivitySnsListBinding;
import com.aldatix.privacysecurity.license.domain.event.BadgeChangeEvent;
import com.aldatix.privacysecurity.license.domain.event.DatasetChangeEvent;
import com.aldatix.privacysecurity.license.domain.event.RevokeCompleteEvent;
import com.aldatix.privacysecurity.license.exception.SNSLoginStateException;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;
import com.aldatix.privacysecurity.license.presenter.viewmodel.SNSListActivityViewModel;
import com.aldatix.privacysecurity.license.presenter.views.adapters.AppListAdapter;
import com.aldatix.privacysecurity.license.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SNSListActivity extends BaseActivity implements AppListAdapter.OnItemClickListener {

    ActivitySnsListBinding binding;

    /**
     * Replaced wholesale by every DatasetChangeEvent, including empty lists that the adapter never
     * receives. makeAlertDialog reads titles from it by adapter position.
     */
    private List<? extends SNSItem> dataset = new ArrayList<>();

    private RecyclerView recyclerView;
    private AppListAdapter adapter;
    /**
     * Null until the first revoke is confirmed, which is why onRevokeComplete checks it.
     */
    private ProgressDialog progressDialog;

    /**
     * A single Paint is reused for every swipe frame, and its color is set again before each
     * background.
     */
    private Paint paint;

    @Inject
    SNSListActivityViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getInjector(this).inject(this);
        bindViewModel(viewModel);

        EventBus.getDefault().register(SNSListActivity.this);

        Intent intent = this.getIntent();
        // Defaults to -1 when the extra is missing. setIcon then sets no logo, and onStart matches
        // no case.
        type = intent.getIntExtra("sns", -1);

        // The type is set before viewModel.onCreate so that the view model's creation work already
        // sees it.
        viewModel.setType(type);
        viewModel.onCreate();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_sns_list);
        binding.setViewmodel(viewModel);

        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        init(toolbar);

        // The tabs sit at positions 0 and 1. The view model's selected tab position picks the
        // snackbar text and the swipe colors below.
        TabLayout tabLayout = binding.AppListTab;
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_using));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_unused));

        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        PrivacySecurityInfo psInfo = new PrivacySecurityInfo(this);
        // Checked on every start, so an account unregistered elsewhere closes this list when the
        // user comes back. Types 1 to 4 each have their own registration check.
        switch (type) {
            case 1:
                if (!psInfo.isFacebookRegistered()) {
                    finish();
                }
                break;

            case 2:
                if (!psInfo.isTwitterRegistered()) {
                    finish();
                }
                break;

            case 3:
                if (!psInfo.isInstagramRegistered()) {
                    finish();
                }
                break;

            case 4:
                if (!psInfo.isDropboxRegistered()) {
                    finish();
                }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The no-argument setBadge runs on every resume. Later changes come through onBadgeChange.
        setBadge();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Drops the adapter's reference to this activity as its click listener.
            adapter.unregisterListener();
        }
        viewModel.onDestroy();
        EventBus.getDefault().unregister(SNSListActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDatasetChange(DatasetChangeEvent event) {
        dataset = event.items;

        // An empty list hides the RecyclerView and shows the placeholder icon and text instead.
        if (event.items.size() == 0) {
            recyclerView.setVisibility(View.INVISIBLE);
            binding.noItemIcon.setVisibility(View.VISIBLE);
            binding.noItemText.setVisibility(View.VISIBLE);
            //リストが空の場合はAppBarを展開する
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding
                    .snsBar.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
            // Passes a made-up upward pre-scroll of -1000 px to the AppBarLayout behavior. A
            // negative dy expands the bar, and it stays open because there is no list left to
            // scroll it back. The int[2] is a throwaway buffer for the consumed distances.
            behavior.onNestedPreScroll(binding.snsList, binding.snsBar, null, 0,
                    -1000, new int[2]);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            binding.noItemIcon.setVisibility(View.INVISIBLE);
            binding.noItemText.setVisibility(View.INVISIBLE);
            if (adapter != null) {
                // Only non-empty lists reach the adapter.
                adapter.swap(event.items);
            }
        }
    }

    @Override
    public void onItemClick(SNSItem item) {
        // The detail screen uses the confirmed flag to set which of its two toggles is checked.
        Intent intent = new Intent(this, SNSAppDetailActivity.class);
        intent.putExtra("sns", type);
        intent.putExtra("itemId", item.getId());
        intent.putExtra("isChecked", item.isConfirmed());
        startActivity(intent);
    }

    /**
     * Maps types 1 to 4 to a logo drawable. Any other type returns early and leaves the layout's
     * own icon.
     */
    private void setIcon() {
        int id = 0;

        switch (type) {
            case 1:
                id = R.drawable.ic_list_logo_facebook;
                break;

            case 2:
                id = R.drawable.ic_list_logo_twitter;
                break;

            case 3:
                id = R.drawable.ic_list_logo_instagram;
                break;

            case 4:
                id = R.drawable.ic_list_logo_dropbox;
                break;

            default:
                return;
        }
        binding.AppListCategoryIcon.setImageDrawable(ContextCompat.getDrawable(this, id));
    }

    private void initView() {
        setIcon();
        recyclerView = binding.recycleView;

        adapter = new AppListAdapter(this, dataset);
        adapter.registerListener(this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        paint = new Paint();
        //スワイプの設定ここから
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder
                                          target) {
                // Reordering is not supported, so no move is ever accepted.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is read once and used for both the id lookup and the revoke dialog.
                final int position = viewHolder.getAdapterPosition();
                if (direction == ItemTouchHelper.LEFT) {

                    // A left swipe calls updateItem. The message is chosen by tab: tab 0 shows the
                    // confirm text, and the other tab shows the unconfirm text. Undo calls
                    // updateItem again with the same id.
                    final long itemId = adapter.getItemId(position);
                    viewModel.updateItem(itemId);
                    CoordinatorLayout layout = binding.snsList;
                    Snackbar.make(layout, (viewModel.getSelectedTabPosition() == 0) ?
                                    getString(R.string.snack_bar_confirm_msg) :
                                    getString(R
                                    .string.snack_bar_unconfirm_msg),
                                    Snackbar.LENGTH_LONG)
                            .setAction(getString(R.string.undo_title), new View
                                    .OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    viewModel.updateItem(itemId);
                                }
                            }).setActionTextColor(ContextCompat.getColor(getApplicationContext(),
                            R.color.SNSListSnackAction)).show();

                } else {
                    // Any other direction, here RIGHT, asks before revoking. Cancel rebinds the
                    // list so the swiped-away row is drawn again.
                    makeAlertDialog(position);
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean
                                            isCurrentlyActive) {

                // super moves the row by dX. The rectangles drawn below fill the strip that the
                // moving row leaves uncovered.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState,
                        isCurrentlyActive);

                //Swipe中の背景とアイコンを描画する
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    //View（item）を取得
                    View itemView = viewHolder.itemView;

                    //タッチ位置から背景の位置、幅を設定
                    float height = (float) itemView.getBottom() - itemView.getTop();
                    // The icon size and its inset are both a third of the row height. For a 150 px
                    // row, width is 50, so the icon is a 50 by 50 square starting 50 px inside the
                    // row's edge and top.
                    float width = height / 3;
                    float posY = itemView.getTop();
                    float posXLeft = itemView.getLeft();
                    float posXRight = itemView.getRight();
                    float posYBottom = itemView.getBottom();

                    //タッチ位置から背景色を設定
                    if (dX > 0) {
                        //確認済みの場合 +dX=右Swipe
                        paint.setColor(ContextCompat.getColor(getApplicationContext(), R
                                .color.SNSListTabConfirmedColor));
                        // Spans from the row's left edge to x = dX. For example, with left 0 and
                        // dX 300 it covers 0 to 300.
                        RectF background = new RectF(posXLeft, posY, dX, posYBottom);
                        c.drawRect(background, paint);

                        //タッチした時に表示させるアイコンを指定
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable
                                .ic_list_icon_confirm);
                        //アイコンの位置、幅を設定
                        RectF icon_dest = new RectF(posXLeft + width, posY + width, posXLeft + 2
                                * width, posYBottom - width);
                        c.drawBitmap(bitmap, null, icon_dest, paint);

                    } else {
                        //　unconfirmed の場合 −dX=left　Swipe
                        //選択されたタブの位置を取得
                        int tabNum = viewModel.getSelectedTabPosition();
                        int paintId;
                        int iconId;
                        if (tabNum == 0) {
                            paintId = R.color.SNSListTabUnconfirmedColor;
                            iconId = R.drawable.ic_list_icon_unconfirm;
                        } else {
                            paintId = R.color.SnsListTabUsingColor;
                            iconId = R.drawable.ic_list_icon_revoke;
                        }
                        paint.setColor(ContextCompat.getColor(getApplicationContext(), paintId));
                        // Here dX is negative. With right 1080 and dX -300, the strip covers 780
                        // to 1080.
                        RectF background = new RectF(posXRight + dX, posY, posXRight, posYBottom);
                        c.drawRect(background, paint);

                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), iconId);
                        // Mirrors the right-swipe icon, one width in from the right edge. With
                        // right 1080 and width 50, it spans 980 to 1030.
                        RectF icon_dest = new RectF(posXRight - 2 * width, posY + width,
                                posXRight - width, posYBottom - width);
                        c.drawBitmap(bitmap, null, icon_dest, paint);
                    }
                }
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private void makeAlertDialog(final int position) {
        // The title is taken from dataset at the swiped position before the dialog opens. This
        // assumes dataset and the adapter share the same order.
        final String appTitle = dataset.get(position).getTitle();

        new AlertDialog.Builder(this).setTitle(appTitle).setMessage
                (getString(R
                .string.dialog_alert_msg)).setPositiveButton("OK", new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id is looked up from the adapter when OK is pressed, at the position
                // captured at swipe time.
                long itemId = adapter.getItemId(position);
                progressDialog = new ProgressDialog(SNSListActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // The outcome comes back as a RevokeCompleteEvent, which dismisses this progress
                // dialog.
                viewModel.revokItem(itemId);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rebinding draws the swiped row back in place after the user declines.
                adapter.notifyDataSetChanged();
            }
        }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBadgeChange(BadgeChangeEvent event) {
        // Passes the event's value and type on to the base class's two-argument setBadge.
        setBadge(event.value, event.type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevokeComplete(RevokeCompleteEvent event) {
        // Success, a login-state failure and any other failure each map to their own snackbar
        // text.
        int message;
        if (event.exception != null) {
            if (event.exception instanceof SNSLoginStateException) {
                LogUtil.LOGD("SNSListActivity", "onRevokeComplete SNSLoginStateException " + event
                        .exception.getMessage());
                message = R.string.sns_account_logout_msg;
            } else {
                message = R.string.revoke_failed_msg;
            }
        } else {
            message = R.string.revoke_success_msg;
        }
        CoordinatorLayout layout = binding.snsList;
        Snackbar.make(layout, getString(message), Snackbar.LENGTH_LONG).show();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Rebinds every row so that a row left swiped by a revoke is redrawn.
        adapter.notifyDataSetChanged();
    }

}
