/*
 * Binds the main app bar layout to a MainActivityViewModel; its root holds an included
 * content_main layout with its own ContentMainBinding. It reads no model property itself.
 * executeBindings hands the model to the child binding when the model was replaced or the root
 * invalidated, then flushes the child's pending work, so one pass here updates both levels.
 * invalidateAll and hasPendingBindings reach into the child as well.
 */
package com.aldatix.privacysecurity.license.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.aldatix.privacysecurity.license.BR;
import com.aldatix.privacysecurity.license.R;

public class AppBarMainBinding extends ViewDataBinding {
    
    /**
     * Four slots. setIncludes says the view at slot 0, the root, holds one include of
     * content_main, whose binding object goes to slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"content_main"}, new int[] {1}, new int[] {R.layout.content_main});
    }
    /**
     * Views found by id take slots 2 and 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.main_app_bar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // views
    public final com.aldatix.privacysecurity.license.databinding.ContentMainBinding contentMainLayout;
    public final android.support.design.widget.AppBarLayout mainAppBar;
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    private com.aldatix.privacysecurity.license.presenter.viewmodel.MainActivityViewModel mViewmodel;

    public AppBarMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for the view model, 1 for the ContentMainBinding.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slot 1 holds the child binding object, not a View.
        this.contentMainLayout = (com.aldatix.privacysecurity.license.databinding.ContentMainBinding) bindings[1];
        this.mainAppBar = (android.support.design.widget.AppBarLayout) bindings[2];
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        // Invalidates the child as well, so its views are rewritten too, not only this binding's.
        contentMainLayout.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here too.
        if (contentMainLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (BR.viewmodel == variableId) {
                setViewmodel((com.aldatix.privacysecurity.license.presenter.viewmodel.MainActivityViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewmodel(com.aldatix.privacysecurity.license.presenter.viewmodel.MainActivityViewModel Viewmodel) {
        // Moves the change listener to the new model, or drops it on null. Bit 0x1 then hands the
        // model to the child on the next pass.
        updateRegistration(0, Viewmodel);
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodel((com.aldatix.privacysecurity.license.presenter.viewmodel.MainActivityViewModel) object, fieldId);
            case 1 :
                return onChangeContentMainL((com.aldatix.privacysecurity.license.databinding.ContentMainBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all is handled; any other property id returns false, so single-property changes of
     * the model cause no rebind here.
     */
    private boolean onChangeViewmodel(com.aldatix.privacysecurity.license.presenter.viewmodel.MainActivityViewModel Viewmodel, int fieldId) {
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
    /**
     * Bit 0x2 appears in no mask in executeBindings. Setting it only makes the flags nonzero, so a
     * pass runs and flushes the child.
     */
    private boolean onChangeContentMainL(com.aldatix.privacysecurity.license.databinding.ContentMainBinding ContentMainL, int fieldId) {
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
        com.aldatix.privacysecurity.license.presenter.viewmodel.MainActivityViewModel Viewmodel = mViewmodel;
        // 0x5 is bits 0 and 2: a new model or a root invalidation. After the constructor the flags
        // are 0x4, so the child receives mViewmodel, which is null if setViewmodel has not run.
        if ((dirtyFlags & 0x5L) != 0) {
            this.contentMainLayout.setViewmodel(Viewmodel);
        }
        // Runs on every pass, so a change reported only through bit 1 (0x2 & 0x5 is 0) still
        // reaches the child's views.
        contentMainLayout.executePendingBindings();
    }
    /* flag mapping
        flag 0 = viewmodel._all
        flag 1 = contentMainLayout._all
        flag 2 = the flag for the whole binding root
        */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Wraps an already inflated view. A tag other than the layout marker string, null included,
     * raises a RuntimeException.
     */
    public static AppBarMainBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/app_bar_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppBarMainBinding(bindingComponent, view);
    }
}
