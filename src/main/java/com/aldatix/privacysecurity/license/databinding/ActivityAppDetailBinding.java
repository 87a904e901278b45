/*
 * Binds an app-detail screen layout to an AppDetailActivityViewModel. The constructor locates the
 * views, and setViewmodel registers the model as observed slot 0. Property callbacks then set bits
 * in mDirtyFlags, and executeBindings copies the icon, title and version into the views whose bits
 * are set. Every flag access happens under the object's lock, and each pass snapshots and clears
 * the flags before it reads the model. bind() checks the root view's layout tag before it builds
 * the binding.
 */
package com.aldatix.privacysecurity.license.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldatix.privacysecurity.license.BR;
import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.presenter.viewmodel.AppDetailActivityViewModel;

public class ActivityAppDetailBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the ids of views that need only a field reference to their slots in the bindings array;
   * slots 0 to 4 hold the views whose tags the constructor clears.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.detail, 6);
    sViewsWithIds.put(R.id.startup, 7);
    sViewsWithIds.put(R.id.detail_about, 8);
    sViewsWithIds.put(R.id.detail_no_permission, 9);
    sViewsWithIds.put(R.id.listVIew, 10);
  }
  // views
  public final TextView AppDetailDevName;
  public final ImageView AppDetailIcon;
  public final TextView AppDetailName;
  public final TextView detailAbout;
  public final TextView detailNoPermission;
  public final ExpandableListView listVIew;
  private final CoordinatorLayout mboundView0;
  private final RelativeLayout mboundView1;
  public final Button setting;
  public final Button startup;
  public final Toolbar toolbar;
  // variables
  private AppDetailActivityViewModel mViewmodel;
  // runtime
  private long mDirtyFlags = -1L;

  public ActivityAppDetailBinding(DataBindingComponent bindingComponent, View root) {
    // The last argument is the number of observable slots; only slot 0, the view model, is used.
    super(bindingComponent, root, 1);
    // Eleven slots: 0 to 4 for the tagged views and 5 to 10 for the ids in sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
    this.AppDetailDevName = (TextView) bindings[4];
    this.AppDetailDevName.setTag(null);
    this.AppDetailIcon = (ImageView) bindings[2];
    this.AppDetailIcon.setTag(null);
    this.AppDetailName = (TextView) bindings[3];
    this.AppDetailName.setTag(null);
    this.detailAbout = (TextView) bindings[8];
    this.detailNoPermission = (TextView) bindings[9];
    this.listVIew = (ExpandableListView) bindings[10];
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.setting = (Button) bindings[6];
    this.startup = (Button) bindings[7];
    this.toolbar = (Toolbar) bindings[5];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing replaces any pending bits; 0x10 alone is enough because
        // every mask in executeBindings includes it.
        mDirtyFlags = 0x10L;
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
          setViewmodel((AppDetailActivityViewModel) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  public void setViewmodel(AppDetailActivityViewModel Viewmodel) {
    // Observes the new model in slot 0, so its property changes reach onFieldChange; a null model
    // simply leaves the slot empty.
    updateRegistration(0, Viewmodel);
    this.mViewmodel = Viewmodel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewmodel);
    super.requestRebind();
  }

  /**
   * Returning true tells the base class that the change needs a rebind; unknown slots or property
   * ids return false and are ignored.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewmodel((AppDetailActivityViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewmodel(AppDetailActivityViewModel Viewmodel, int fieldId) {
    switch (fieldId) {
      // A change to all properties marks the whole model dirty, and every mask in executeBindings
      // includes that bit.
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
      case BR.icon: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
      case BR.title: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
      case BR.version: {
        synchronized(this) {
          mDirtyFlags |= 0x8L;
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
      // Flags are copied and cleared under the lock, so a change that arrives during this pass
      // sets fresh bits and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AppDetailActivityViewModel Viewmodel = mViewmodel;
    String viewmodelTitle = null;
    Drawable viewmodelIcon = null;
    String viewmodelVersion = null;

    // 0x15 combines the invalidate-all, title and model bits. For example, a title change leaves
    // the flags at 0x4, so only the title is read and set, while the icon (0x13) and version
    // (0x19) views stay untouched.
    if ((dirtyFlags & 0x15L) != 0) {

        // With no model the value stays null, so the view is cleared rather than keeping stale
        // text.
        if (Viewmodel != null) {
          // read viewmodel.title
          viewmodelTitle = Viewmodel.getTitle();
        }
    }
    if ((dirtyFlags & 0x19L) != 0) {

        if (Viewmodel != null) {
          // read viewmodel.version
          viewmodelVersion = Viewmodel.getVersion();
        }
    }
    if ((dirtyFlags & 0x13L) != 0) {

        if (Viewmodel != null) {
          // read viewmodel.icon
          viewmodelIcon = Viewmodel.getIcon();
        }
    }
    if ((dirtyFlags & 0x19L) != 0) {

      // The version value goes into the AppDetailDevName view, so that view changes on the version
      // bit.
      TextViewBindingAdapter.setText(this.AppDetailDevName, viewmodelVersion);
    }
    if ((dirtyFlags & 0x13L) != 0) {

      ImageViewBindingAdapter.setImageDrawable(this.AppDetailIcon, viewmodelIcon);
    }
    if ((dirtyFlags & 0x15L) != 0) {

      TextViewBindingAdapter.setText(this.AppDetailName, viewmodelTitle);
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): viewmodel
      flag 1 (0x2L): viewmodel.icon
      flag 2 (0x4L): viewmodel.title
      flag 3 (0x8L): viewmodel.version
      flag 4 (0x10L): invalidate all
    flag mapping end*/
  public static ActivityAppDetailBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only a root inflated from the matching layout carries this tag; any other view is rejected
    // with a RuntimeException that names its tag.
    if (!"layout/activity_app_detail_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityAppDetailBinding(bindingComponent, view);
  }
}
