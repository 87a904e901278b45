/*
 * Keeps the app detail screen's views in step with an SNSAppDetailActivityViewModel through
 * Android data binding. The constructor pulls eleven views out of the inflated hierarchy and marks
 * the whole root dirty. setViewmodel and the property callbacks routed through onFieldChange only
 * set bits in mDirtyFlags and request a rebind. executeBindings later swaps the bits out, calls
 * just the getters whose bits are set, and writes the results to the name, publisher, icon and
 * icon-text views.
 */
package com.aldatix.privacysecurity.license.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.aldatix.privacysecurity.license.BR;
import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.presenter.views.DataBindingHelper;

public class ActivitySnsAppDetailBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Views found by layout id fill slots 6 to 10 of the bindings array, while slots 0 to 5 are
     * views found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.icon_area, 7);
        sViewsWithIds.put(R.id.detail_about, 8);
        sViewsWithIds.put(R.id.detail_no_permission, 9);
        sViewsWithIds.put(R.id.listVIew, 10);
    }
    // views
    public final android.widget.TextView AppDetailDevName;
    public final android.widget.ImageView AppDetailIcon;
    public final android.widget.TextView AppDetailName;
    public final android.widget.TextView InstagramIcon;
    public final android.widget.TextView detailAbout;
    public final android.widget.TextView detailNoPermission;
    public final android.widget.FrameLayout iconArea;
    public final android.widget.ExpandableListView listVIew;
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    private final android.widget.RelativeLayout mboundView1;
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    private com.aldatix.privacysecurity.license.presenter.viewmodel.SNSAppDetailActivityViewModel mViewmodel;

    public ActivitySnsAppDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable slots; slot 0 holds the view model once setViewmodel
        // registers it.
        super(bindingComponent, root, 1);
        // The array has 11 entries, one per slot. A tagged view missing from the layout leaves a
        // null slot, and its setTag call below then throws NullPointerException.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.AppDetailDevName = (android.widget.TextView) bindings[5];
        this.AppDetailDevName.setTag(null);
        this.AppDetailIcon = (android.widget.ImageView) bindings[2];
        this.AppDetailIcon.setTag(null);
        this.AppDetailName = (android.widget.TextView) bindings[4];
        this.AppDetailName.setTag(null);
        this.InstagramIcon = (android.widget.TextView) bindings[3];
        this.InstagramIcon.setTag(null);
        this.detailAbout = (android.widget.TextView) bindings[8];
        this.detailNoPermission = (android.widget.TextView) bindings[9];
        this.iconArea = (android.widget.FrameLayout) bindings[7];
        this.listVIew = (android.widget.ExpandableListView) bindings[10];
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[6];
        setRootTag(root);
        // Replaces the all-ones field value with 0x20 and schedules the first pass. Every mask in
        // executeBindings includes 0x20, so all four views are written, with null values while no
        // model is set.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so pending per-property bits are dropped; 0x20 alone already
     * selects every update.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True from any recorded change until executeBindings clears the flags.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id but BR.viewmodel, so callers can tell this layout has no such
     * variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (BR.viewmodel == variableId) {
                setViewmodel((com.aldatix.privacysecurity.license.presenter.viewmodel.SNSAppDetailActivityViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewmodel(com.aldatix.privacysecurity.license.presenter.viewmodel.SNSAppDetailActivityViewModel Viewmodel) {
        // Moves the change listener to the new model, or drops it on null. Bit 0x1 is in every
        // mask, so the next pass re-reads all four getters.
        updateRegistration(0, Viewmodel);
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only observed slot. Returning true tells the base class to schedule a rebind;
     * returning false ignores the change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodel((com.aldatix.privacysecurity.license.presenter.viewmodel.SNSAppDetailActivityViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id into a dirty bit per the flag mapping below. A title change sets 0x8,
     * which only mask 0x29 contains, so only AppDetailName is rewritten. Ids not listed return
     * false and cause no rebind.
     */
    private boolean onChangeViewmodel(com.aldatix.privacysecurity.license.presenter.viewmodel.SNSAppDetailActivityViewModel Viewmodel, int fieldId) {
        switch (fieldId) {
            case 8: { // iconUrl
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case BR.title: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 9: { // instagramIconText
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 16: { // publisher
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them under the lock, so a change arriving while views are
        // written sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String iconUrlViewmodel = null;
        com.aldatix.privacysecurity.license.presenter.viewmodel.SNSAppDetailActivityViewModel Viewmodel = mViewmodel;
        java.lang.String publisherViewmodel = null;
        java.lang.String titleViewmodel = null;
        java.lang.String instagramIconTextVie = null;

        // Each mask holds bit 0 (new model), bit 5 (root) and the property's own bit: 0x23
        // iconUrl, 0x31 publisher, 0x29 title, 0x25 icon text. With a null model the local stays
        // null.
        if ((dirtyFlags & 0x23L) != 0) {


                if (Viewmodel != null) {
                    // read viewmodel.iconUrl
                    iconUrlViewmodel = Viewmodel.getIconUrl();
                }
        }
        if ((dirtyFlags & 0x31L) != 0) {


                if (Viewmodel != null) {
                    // read viewmodel.publisher
                    publisherViewmodel = Viewmodel.getPublisher();
                }
        }
        if ((dirtyFlags & 0x29L) != 0) {


                if (Viewmodel != null) {
                    // read viewmodel.title
                    titleViewmodel = Viewmodel.getTitle();
                }
        }
        if ((dirtyFlags & 0x25L) != 0) {


                if (Viewmodel != null) {
                    // read viewmodel.instagramIconText
                    instagramIconTextVie = Viewmodel.getInstagramIconText();
                }
        }
        // Each view is written under the same mask as its getter, so it is set only from a value
        // read in this pass.
        if ((dirtyFlags & 0x31L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.AppDetailDevName, publisherViewmodel);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            DataBindingHelper.setIconWithImageUrl(this.AppDetailIcon, iconUrlViewmodel);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.AppDetailName, titleViewmodel);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.InstagramIcon, instagramIconTextVie);
        }
    }
    /* flag mapping
        flag 0 = viewmodel._all
        flag 1 = viewmodel.iconUrl
        flag 2 = viewmodel.instagramIconText
        flag 3 = viewmodel.title
        flag 4 = viewmodel.publisher
        flag 5 = the flag for the whole binding root
        */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Wraps an already inflated view. Its tag must equal the layout marker string; otherwise, a
     * null tag included, a RuntimeException reports the tag found.
     */
    public static ActivitySnsAppDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_sns_app_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySnsAppDetailBinding(bindingComponent, view);
    }
}
