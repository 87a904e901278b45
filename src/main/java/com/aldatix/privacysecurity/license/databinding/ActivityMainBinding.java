/*
 * Binds the main screen layout, a drawer with an included app bar layout, to a
 * MainActivityViewModel. The included layout has its own AppBarMainBinding, and this class mostly
 * forwards work to it. invalidateAll and hasPendingBindings also cover the child, and
 * executeBindings hands the model down and then runs the child's pending bindings in the same
 * pass. onFieldChange handles two observable slots: slot 0 for the included binding and slot 1 for
 * the model.
 */
package com.aldatix.privacysecurity.license.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.aldatix.privacysecurity.license.BR;
import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.presenter.viewmodel.MainActivityViewModel;

public class ActivityMainBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // Three binding slots; slot 0, the drawer root, holds one include of app_bar_main, and its
    // binding lands in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"app_bar_main"},
        new int[] {1},
        new int[] {R.layout.app_bar_main});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nav_view, 2);
  }
  // views
  public final DrawerLayout drawerLayout;
  public final AppBarMainBinding mainActivityAppBar;
  public final NavigationView navView;
  // variables
  private MainActivityViewModel mViewmodel;
  // runtime
  private long mDirtyFlags = -1L;

  public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
    // Two observable slots, matching the two cases handled in onFieldChange.
    super(bindingComponent, root, 2);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.drawerLayout = (DrawerLayout) bindings[0];
    this.drawerLayout.setTag(null);
    this.mainActivityAppBar = (AppBarMainBinding) bindings[1];
    this.navView = (NavigationView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 falls inside the 0x6 mask, so a full invalidation passes the model down again.
        mDirtyFlags = 0x4L;
    }
    // The child is invalidated as well, because this binding's flags do not cover the child's own
    // views.
    mainActivityAppBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included binding counts as pending here, because this class's
    // executeBindings is what runs it.
    if (mainActivityAppBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  public boolean setVariable(int variableId, Object variable)  {
      boolean variableSet = true;
      if (BR.viewmodel == variableId) {
          setViewmodel((MainActivityViewModel) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  public void setViewmodel(MainActivityViewModel Viewmodel) {
    // The model uses slot 1, since slot 0 is handled in onFieldChange as the included binding.
    updateRegistration(1, Viewmodel);
    this.mViewmodel = Viewmodel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewmodel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeMainActivity((AppBarMainBinding) object, fieldId);
      case 1 :
        return onChangeViewmodel((MainActivityViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * A change reported on slot 0 sets bit 0x1, which lies outside the 0x6 mask; it lets a pass run
   * but does not resend the model.
   */
  private boolean onChangeMainActivity(AppBarMainBinding MainActivity, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewmodel(MainActivityViewModel Viewmodel, int fieldId) {
    switch (fieldId) {
      case BR._all: {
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
      mDirtyFlags = 0;
    }
    MainActivityViewModel Viewmodel = mViewmodel;
    if ((dirtyFlags & 0x6L) != 0) {

      this.mainActivityAppBar.setViewmodel(Viewmodel);
    }
    // Called on every pass regardless of flags, so the child's pending changes are applied
    // together with this binding's.
    mainActivityAppBar.executePendingBindings();
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): mainActivityAppBar
      flag 1 (0x2L): viewmodel
      flag 2 (0x4L): invalidate all
    flag mapping end*/
  public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
    // A view inflated from a different layout lacks this tag and is rejected.
    if (!"layout/activity_main_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityMainBinding(bindingComponent, view);
  }
}
