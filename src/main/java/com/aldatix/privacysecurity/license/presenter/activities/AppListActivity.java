/*
 * Shows the device app list under two tabs and lets the user act on rows by swiping or tapping.
 * The injected view model supplies the data. It posts DatasetChangeEvent and BadgeChangeEvent
 * through the default EventBus, and the activity receives both on the main thread to refill the
 * adapter or update the drawer badges. A left swipe passes the row id to viewModel.updateItem and
 * shows a snackbar. A right swipe removes the row and opens the system uninstall screen for its
 * package. When that screen returns with request code 200, the activity asks the view model to
 * scan again.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.data.entities.AndroidItem;
import com.aldatix.privacysecurity.license.data.entities.SNSItem;
import com.aldatix.privacysecurity.license.databinding.ActivityAppListBinding;
import com.aldatix.privacysecurity.license.domain.event.BadgeChangeEvent;
import com.aldatix.privacysecurity.license.domain.event.DatasetChangeEvent;
import com.aldatix.privacysecurity.license.presenter.viewmodel.AppListActivityViewModel;
import com.aldatix.privacysecurity.license.presenter.views.adapters.AppListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself with the adapter in initView, so a row tap arrives at onItemClick.
 */
public class AppListActivity extends BaseActivity implements AppListAdapter.OnItemClickListener {

    /**
     * Starts empty and is handed to the adapter once. Later content arrives through adapter.swap
     * rather than through this list.
     */
    private List<AndroidItem> dataset = new ArrayList<>();
    private AppListAdapter adapter;
    /**
     * Created once in initView and reused for every swipe frame, with its color reset before each
     * draw.
     */
    private Paint paint;
    /**
     * Left non-private so the inject call in onCreate can fill it. onCreate uses it right after
     * that call.
     */
    AppListActivityViewModel viewModel;
    ActivityAppListBinding binding;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before bindViewModel, because BaseActivity's onStart throws
        // IllegalStateException if no view model is bound.
        getInjector(this).inject(this);

        bindViewModel(viewModel);
        // Registration happens before viewModel.onCreate and is undone in onDestroy.
        EventBus.getDefault().register(this);
        viewModel.onCreate();
        // The layout must be set here, before the findViewById calls and initView, which read
        // views from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_list);
        binding.setViewmodel(viewModel);

        // AppBarの設定
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_device_access_label);
        setSupportActionBar(toolbar);
        // Needs the drawer_layout and nav_view views from the layout just set. It also draws every
        // badge once from the shared static counts.
        init(toolbar);
        // タブの追加
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tabs are added in this order, so position 0 is the first tab. That is the value
        // getSelectedTabPosition is compared against below.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.app_device_access_no_problem_soft_label));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.app_device_access_ng_soft_label));

        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDatasetChange(final DatasetChangeEvent event) {
        // With no items, the list is hidden and the placeholder icon and text are shown. The
        // adapter is not swapped in this branch.
        if (event.items.size() == 0) {
            recyclerView.setVisibility(View.INVISIBLE);
            binding.noItemIcon.setVisibility(View.VISIBLE);
            binding.noItemText.setVisibility(View.VISIBLE);
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)binding.appBar.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
            int[] tmp = {0, 0};
            // A dy of -1000 is handed to the app bar behavior as a scroll toward the top, so it
            // expands a collapsed app bar over the empty placeholder. tmp only receives the
            // consumed amounts and is not read afterwards.
            behavior.onNestedPreScroll(binding.appList, binding.appBar, null, 0, -1000, tmp);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            binding.noItemIcon.setVisibility(View.INVISIBLE);
            binding.noItemText.setVisibility(View.INVISIBLE);
            // adapter stays null until initView runs at the end of onCreate, so an event delivered
            // before then is dropped.
            if (adapter != null) {
                adapter.swap(event.items);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after BaseActivity.onResume, whose setDrawerFocus inflates a fresh badge view on
        // the focused item. This redraws all counts on top of it.
        setBadge();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup is tied to the adapter: the listener, viewModel.onDestroy and the EventBus
        // registration are released only when initView has created it.
        if (adapter != null) {
            adapter.unregisterListener();
            viewModel.onDestroy();
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onItemClick(SNSItem item) {
        // AppDetailActivity receives the item id under "itemId" and its confirmed flag under
        // "isChecked".
        Intent intent = new Intent(this, AppDetailActivity.class);
        intent.putExtra("itemId", item.getId());
        intent.putExtra("isChecked", item.isConfirmed());
        startActivity(intent);
    }

    private void initView() {
        recyclerView = binding.recycleView;
        // RecyclerViewにAdapterを設定
        adapter = new AppListAdapter(this, dataset);
        adapter.registerListener(this);

        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        // Fixed size tells the RecyclerView that content changes will not resize the view itself.
        recyclerView.setHasFixedSize(true);

        paint = new Paint();

        // スワイプ処理を実装
        ItemTouchHelper.SimpleCallback simpleCallback =
                new ItemTouchHelper.SimpleCallback(0,
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
                    @Override
                    public boolean onMove(RecyclerView recyclerView,
                                          RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                        // Returning false means a drag never reorders rows. The callback is built
                        // with 0 drag directions anyway, so only left and right swipes act.
                        return false;
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                        // The position is read when the swipe completes and turned into a stable
                        // item id. The snackbar undo below can then refer to the item after the
                        // list changes.
                        final int position = viewHolder.getAdapterPosition();
                        final long itemId = adapter.getItemId(position);
                        // 左スワイプで確認状態にする
                        if (direction == ItemTouchHelper.LEFT) {
                            // The undo action calls updateItem again with the same id that was
                            // captured here.
                            viewModel.updateItem(itemId);
                            CoordinatorLayout coordinatorLayout = binding.appList;
                            // The snackbar text depends on the tab: position 0 uses the list
                            // message and any other tab uses the existing-list message.
                            String msg = (viewModel.getSelectedTabPosition() == 0) ? getString(R.string.message_applist_list_snackbar) : getString(R.string.message_applist_existlist_snackbar);
                            Snackbar
                                    .make(coordinatorLayout, msg, Snackbar.LENGTH_LONG)
                                    .setAction(getString(R.string.message_applist_snackbar_button), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Uses the captured itemId, not a position, because
                                            // the row may have moved by the time the action is
                                            // tapped.
                                            viewModel.updateItem(itemId);
                                        }
                                    })
                                    .setActionTextColor(ContextCompat.getColor(getApplicationContext(), R.color.accent))
                                    .show();
                        } else {
                            // 右スワイプで取り消し
                            revoke(position);
                        }
                    }

                    @Override
                    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                            RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                                            boolean isCurrentlyActive) {

                        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState,
                                isCurrentlyActive);
                        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                            // スワイプした場合に背景色を設定
                            // 横幅
                            View itemView = viewHolder.itemView;
                            // The item height is split into thirds: width is one third and width2
                            // is two thirds. For a row 90 px tall, the icon box spans 30 to 60 px
                            // in from the edge and 30 px inset from the top and bottom, which
                            // gives a 30×30 square centered vertically.
                            float height =
                                    (float) (itemView.getBottom() - itemView.getTop()) / 3;
                            float width = height;
                            float width2 = height * 2;
                            float top = itemView.getTop();
                            float left = itemView.getLeft();
                            float right = itemView.getRight();
                            float bottom = itemView.getBottom();
                            // 右方向へのスワイプ
                            if (dX > 0) {
                                // A positive dX is a rightward drag. This draws the accept-colored
                                // background and the check icon at the left edge.
                                paint.setColor(ContextCompat.getColor(getApplicationContext(), R.color.applist_accept_bg));
                                // dX is used directly as the right edge, so the colored area grows
                                // from left to the current drag offset.
                                RectF background =
                                        new RectF(left, top, dX, bottom);
                                c.drawRect(background, paint);
                                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_swipe_check_white_18dp);
                                RectF icon_dest =
                                        new RectF(left + width, top + width, left + width2, bottom
                                                - width);
                                c.drawBitmap(icon, null, icon_dest, paint);

                            } else {
                                // 左方向へのスワイプ
                                int tab = viewModel.getSelectedTabPosition();
                                // For a leftward drag, the first tab uses the delete color and
                                // icon, and any other tab uses the revoke ones.
                                int color = (tab == 0) ? R.color.applist_delete_bg : R.color.applist_revoke_bg;
                                int drawable = (tab == 0) ? R.drawable.ic_swipe_delete_white_18dp : R.drawable.ic_swipe_allow_revocation_white_18dp;
                                paint.setColor(ContextCompat.getColor(getApplicationContext(), color));
                                // dX is negative here, so right + dX is where the colored strip
                                // starts. It widens toward the right edge as the drag continues.
                                RectF background =
                                        new RectF(right + dX, top, right, bottom);
                                c.drawRect(background, paint);
                                Bitmap icon = BitmapFactory.decodeResource(getResources(), drawable);
                                RectF icon_dest =
                                        new RectF(right - width2, top + width, right - width,
                                                bottom - width);
                                c.drawBitmap(icon, null, icon_dest, paint);

                            }
                        }

                    }
                };

        // このActivityではスワイプでのアイテム移動はないため、onMoveは何もせずfalse返す
        ItemTouchHelper helper = new ItemTouchHelper(simpleCallback);
        // Attaching the helper is what makes the swipe callbacks above take effect on this
        // RecyclerView.
        helper.attachToRecyclerView(recyclerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBadgeChange(final BadgeChangeEvent event) {
        // Updates only the one drawer entry named by the event and stores the count in the shared
        // static field.
        setBadge(event.value, event.type);
    }

    private void revoke(int position) {
        long itemId = adapter.getItemId(position);
        // The row is removed from the adapter before the uninstall screen opens, whether or not a
        // package name is found.
        adapter.removeItem(position);
        String packageName = viewModel.getPackageName(itemId);
        // With no package name, nothing is launched and the row is simply gone from the list.
        if (packageName != null) {
            Uri packageUri = Uri.fromParts("package", packageName, null);
            Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
            // Request code 200 is matched in onActivityResult to trigger a rescan.
            startActivityForResult(intent, 200);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so the scan runs whether the user confirmed or cancelled
        // the uninstall.
        if (requestCode == 200) {
            viewModel.scanItem();
        }
    }
}
