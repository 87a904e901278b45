/*
 * Binds the app-list screen layout to an AppListActivityViewModel. It pushes the unknown and
 * checked counts, chart progress, empty-list icon and text, tab indicator color and a tab listener
 * into the views. Property callbacks from the observed model each set one bit in mDirtyFlags.
 * executeBindings snapshots the bits under the lock, reads only the getters whose masks match, and
 * then writes the matching views through the stock binding adapters or DataBindingHelper. Setting
 * the model or invalidating everything marks every view for a refresh.
 */
package com.aldatix.privacysecurity.license.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatix.privacysecurity.license.BR;
import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.presenter.viewmodel.AppListActivityViewModel;
import com.aldatix.privacysecurity.license.presenter.views.ChartView;
import com.aldatix.privacysecurity.license.presenter.views.DataBindingHelper;

public class ActivityAppListBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids of views that get only a field reference, placed in bindings slots 7 to 15; slots 0 to 6
   * hold the views whose tags the constructor clears.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_list, 7);
    sViewsWithIds.put(R.id.app_bar, 8);
    sViewsWithIds.put(R.id.toolbar, 9);
    sViewsWithIds.put(R.id.AppListCategoryIcon, 10);
    sViewsWithIds.put(R.id.AppListUnknownBar, 11);
    sViewsWithIds.put(R.id.recycle_view, 12);
    sViewsWithIds.put(R.id.mark, 13);
    sViewsWithIds.put(R.id.mark2, 14);
    sViewsWithIds.put(R.id.nav_view, 15);
  }
  // views
  public final ImageView AppListCategoryIcon;
  public final TabLayout AppListTab;
  public final ImageView AppListUnknownBar;
  public final TextView AppListUnknownNumber;
  public final TextView ApplistCheckedNumber;
  public final AppBarLayout appBar;
  public final CoordinatorLayout appList;
  public final ChartView chart;
  public final DrawerLayout drawerLayout;
  public final View mark;
  public final View mark2;
  public final NavigationView navView;
  public final ImageView noItemIcon;
  public final TextView noItemText;
  public final RecyclerView recycleView;
  public final Toolbar toolbar;
  // variables
  private AppListActivityViewModel mViewmodel;
  // runtime
  private long mDirtyFlags = -1L;

  public ActivityAppListBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 1);
    // Sixteen slots cover the seven tagged views plus the nine ids listed above.
    final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
    this.AppListCategoryIcon = (ImageView) bindings[10];
    this.AppListTab = (TabLayout) bindings[4];
    this.AppListTab.setTag(null);
    this.AppListUnknownBar = (ImageView) bindings[11];
    this.AppListUnknownNumber = (TextView) bindings[1];
    this.AppListUnknownNumber.setTag(null);
    this.ApplistCheckedNumber = (TextView) bindings[2];
    this.ApplistCheckedNumber.setTag(null);
    this.appBar = (AppBarLayout) bindings[8];
    this.appList = (CoordinatorLayout) bindings[7];
    this.chart = (ChartView) bindings[3];
    this.chart.setTag(null);
    this.drawerLayout = (DrawerLayout) bindings[0];
    this.drawerLayout.setTag(null);
    this.mark = (View) bindings[13];
    this.mark2 = (View) bindings[14];
    this.navView = (NavigationView) bindings[15];
    this.noItemIcon = (ImageView) bindings[6];
    this.noItemIcon.setTag(null);
    this.noItemText = (TextView) bindings[5];
    this.noItemText.setTag(null);
    this.recycleView = (RecyclerView) bindings[12];
    this.toolbar = (Toolbar) bindings[9];
    setRootTag(root);
    // Runs last, after every field is assigned, so the first rebind finds all views in place.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x80 is part of every mask in executeBindings, so this single bit refreshes every bound
        // view.
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, Object variable)  {
      boolean variableSet = true;
      if (BR.viewmodel == variableId) {
          setViewmodel((AppListActivityViewModel) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  public void setViewmodel(AppListActivityViewModel Viewmodel) {
    // Slot 0 observes the model; a later property change on it arrives in onFieldChange with
    // localFieldId 0.
    updateRegistration(0, Viewmodel);
    this.mViewmodel = Viewmodel;
    synchronized(this) {
      // Bit 0x1 is part of every mask, so replacing the model rewrites all bound views on the next
      // pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewmodel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewmodel((AppListActivityViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewmodel(AppListActivityViewModel Viewmodel, int fieldId) {
    // Each known property sets its own bit, as listed in the flag mapping below; any property not
    // handled here returns false and causes no rebind.
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
      case BR.checkedCount: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
      case BR.noItemIcon: {
        synchronized(this) {
          mDirtyFlags |= 0x40L;
        }
        return true;
      }
      case BR.noItemText: {
        synchronized(this) {
          mDirtyFlags |= 0x20L;
        }
        return true;
      }
      case BR.progress: {
        synchronized(this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
      case BR.selectedTabIndicatorColor: {
        synchronized(this) {
          mDirtyFlags |= 0x10L;
        }
        return true;
      }
      case BR.unknownCount: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the flags inside the lock means a change that lands during this pass sets new
      // bits and triggers another pass rather than being dropped.
      mDirtyFlags = 0;
    }
    AppListActivityViewModel Viewmodel = mViewmodel;
    String viewmodelCheckedCount = null;
    Drawable viewmodelNoItemIcon = null;
    String viewmodelUnknownCount = null;
    // Primitive values default to 0 when there is no model, so the chart and the tab indicator
    // receive 0 rather than a stale value.
    int viewmodelProgress = 0;
    CharSequence viewmodelNoItemText = null;
    TabLayout.OnTabSelectedListener viewmodelTabSelectedListenerV = null;
    int viewmodelSelectedTabIndicatorColor = 0;

    // Each mask is a property bit plus 0x1 (model replaced) and 0x80 (invalidate all). For
    // example, a progress change sets 0x8: 0x8 & 0x89 is nonzero while 0x8 & 0x85 is zero, so only
    // the progress getter and the chart run.
    if ((dirtyFlags & 0x85L) != 0) {

        if (Viewmodel != null) {
          // read viewmodel.checkedCount
          viewmodelCheckedCount = Viewmodel.getCheckedCount();
        }
    }
    if ((dirtyFlags & 0xc1L) != 0) {

        if (Viewmodel != null) {
          // read viewmodel.noItemIcon
          viewmodelNoItemIcon = Viewmodel.getNoItemIcon();
        }
    }
    if ((dirtyFlags & 0x83L) != 0) {

        if (Viewmodel != null) {
          // read viewmodel.unknownCount
          viewmodelUnknownCount = Viewmodel.getUnknownCount();
        }
    }
    if ((dirtyFlags & 0x89L) != 0) {

        if (Viewmodel != null) {
          // read viewmodel.progress
          viewmodelProgress = Viewmodel.getProgress();
        }
    }
    if ((dirtyFlags & 0xa1L) != 0) {

        if (Viewmodel != null) {
          // read viewmodel.noItemText
          viewmodelNoItemText = Viewmodel.getNoItemText();
        }
    }
    // 0x81 holds no property bit, so the tab listener is read only when the model is set or
    // everything is invalidated.
    if ((dirtyFlags & 0x81L) != 0) {

        if (Viewmodel != null) {
          // read viewmodel.tabSelectedListener
          viewmodelTabSelectedListenerV = Viewmodel.tabSelectedListener();
        }
    }
    if ((dirtyFlags & 0x91L) != 0) {

        if (Viewmodel != null) {
          // read viewmodel.selectedTabIndicatorColor
          viewmodelSelectedTabIndicatorColor = Viewmodel.getSelectedTabIndicatorColor();
        }
    }
    // The blocks above fill locals first, and these blocks write views using the same masks, so
    // each view is written only when its value was read in this pass.
    if ((dirtyFlags & 0x91L) != 0) {

      DataBindingHelper.setSelectedTabIndicatorColor(this.AppListTab, viewmodelSelectedTabIndicatorColor);
    }
    if ((dirtyFlags & 0x81L) != 0) {

      this.AppListTab.addOnTabSelectedListener(viewmodelTabSelectedListenerV);
    }
    if ((dirtyFlags & 0x83L) != 0) {

      TextViewBindingAdapter.setText(this.AppListUnknownNumber, viewmodelUnknownCount);
    }
    if ((dirtyFlags & 0x85L) != 0) {

      TextViewBindingAdapter.setText(this.ApplistCheckedNumber, viewmodelCheckedCount);
    }
    if ((dirtyFlags & 0x89L) != 0) {

      DataBindingHelper.setChartViewProgress(this.chart, viewmodelProgress);
    }
    if ((dirtyFlags & 0xc1L) != 0) {

      ImageViewBindingAdapter.setImageDrawable(this.noItemIcon, viewmodelNoItemIcon);
    }
    if ((dirtyFlags & 0xa1L) != 0) {

      TextViewBindingAdapter.setText(this.noItemText, viewmodelNoItemText);
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): viewmodel
      flag 1 (0x2L): viewmodel.unknownCount
      flag 2 (0x4L): viewmodel.checkedCount
      flag 3 (0x8L): viewmodel.progress
      flag 4 (0x10L): viewmodel.selectedTabIndicatorColor
      flag 5 (0x20L): viewmodel.noItemText
      flag 6 (0x40L): viewmodel.noItemIcon
      flag 7 (0x80L): invalidate all
    flag mapping end*/
  public static ActivityAppListBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only a root inflated from this layout carries the tag; any other view raises a
    // RuntimeException that names the tag it found.
    if (!"layout/activity_app_list_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityAppListBinding(bindingComponent, view);
  }
}
