/*
 * Binds the SNS list screen to an SNSListActivityViewModel: its toolbar title, tab bar, unknown
 * and checked counters, chart progress, and empty-state icon and text. The constructor finds
 * sixteen views and sets root bit 0x100, so the first pass writes every bound view. setViewmodel
 * and the property callbacks routed through onFieldChange record per-property bits in mDirtyFlags
 * and request a rebind. executeBindings swaps the bits out, calls the getters whose bits are set
 * and pushes the results into the views. The tab-selection listener has no property bit of its
 * own, so it is fetched and attached only for a new model or a full invalidation.
 */
package com.aldatix.privacysecurity.license.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.aldatix.privacysecurity.license.BR;
import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.presenter.views.DataBindingHelper;

public class ActivitySnsListBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Slots 8 to 15 of the bindings array are views found by layout id. Slots 0 to 7 are views
     * found through binding tags, which the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sns_list, 8);
        sViewsWithIds.put(R.id.sns_bar, 9);
        sViewsWithIds.put(R.id.AppListCategoryIcon, 10);
        sViewsWithIds.put(R.id.AppListUnknownBar, 11);
        sViewsWithIds.put(R.id.recycle_view, 12);
        sViewsWithIds.put(R.id.mark, 13);
        sViewsWithIds.put(R.id.mark2, 14);
        sViewsWithIds.put(R.id.nav_view, 15);
    }
    // views
    public final android.widget.ImageView AppListCategoryIcon;
    public final android.support.design.widget.TabLayout AppListTab;
    public final android.widget.ImageView AppListUnknownBar;
    public final android.widget.TextView AppListUnknownNumber;
    public final android.widget.TextView ApplistCheckedNumber;
    public final com.aldatix.privacysecurity.license.presenter.views.ChartView chart;
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    public final android.view.View mark;
    public final android.view.View mark2;
    public final android.support.design.widget.NavigationView navView;
    public final android.widget.ImageView noItemIcon;
    public final android.widget.TextView noItemText;
    public final android.support.v7.widget.RecyclerView recycleView;
    public final android.support.design.widget.AppBarLayout snsBar;
    public final android.support.design.widget.CoordinatorLayout snsList;
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    private com.aldatix.privacysecurity.license.presenter.viewmodel.SNSListActivityViewModel mViewmodel;

    public ActivitySnsListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot: slot 0 holds the view model once setViewmodel registers it.
        super(bindingComponent, root, 1);
        // The array has 16 entries, one per slot. Each tagged view must be present, since setTag
        // on a null slot throws NullPointerException.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.AppListCategoryIcon = (android.widget.ImageView) bindings[10];
        this.AppListTab = (android.support.design.widget.TabLayout) bindings[5];
        this.AppListTab.setTag(null);
        this.AppListUnknownBar = (android.widget.ImageView) bindings[11];
        this.AppListUnknownNumber = (android.widget.TextView) bindings[2];
        this.AppListUnknownNumber.setTag(null);
        this.ApplistCheckedNumber = (android.widget.TextView) bindings[3];
        this.ApplistCheckedNumber.setTag(null);
        this.chart = (com.aldatix.privacysecurity.license.presenter.views.ChartView) bindings[4];
        this.chart.setTag(null);
        this.drawerLayout = (android.support.v4.widget.DrawerLayout) bindings[0];
        this.drawerLayout.setTag(null);
        this.mark = (android.view.View) bindings[13];
        this.mark2 = (android.view.View) bindings[14];
        this.navView = (android.support.design.widget.NavigationView) bindings[15];
        this.noItemIcon = (android.widget.ImageView) bindings[7];
        this.noItemIcon.setTag(null);
        this.noItemText = (android.widget.TextView) bindings[6];
        this.noItemText.setTag(null);
        this.recycleView = (android.support.v7.widget.RecyclerView) bindings[12];
        this.snsBar = (android.support.design.widget.AppBarLayout) bindings[9];
        this.snsList = (android.support.design.widget.CoordinatorLayout) bindings[8];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field value with 0x100 and schedules the first pass. Every mask in
        // executeBindings includes 0x100, so all eight updates run, with null or 0 values while no
        // model is set.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so pending per-property bits are dropped; bit 8 alone already
     * selects every update.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L;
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
     * Returns false for any id but BR.viewmodel. A value of another type fails the cast with
     * ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (BR.viewmodel == variableId) {
                setViewmodel((com.aldatix.privacysecurity.license.presenter.viewmodel.SNSListActivityViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewmodel(com.aldatix.privacysecurity.license.presenter.viewmodel.SNSListActivityViewModel Viewmodel) {
        // Moves the change listener from the previous model to this one, or drops it on null, so a
        // replaced model no longer triggers passes.
        updateRegistration(0, Viewmodel);
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0 is in every mask, so a new model re-reads all eight getters and attaches the
            // tab listener again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only observed slot. Returning true makes the base class schedule a rebind;
     * false ignores the change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodel((com.aldatix.privacysecurity.license.presenter.viewmodel.SNSListActivityViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id to its bit per the flag mapping below. A progress change sets 0x10,
     * and of the masks in executeBindings only 0x111 contains it, so only the chart is updated.
     * BR._all sets bit 0 and refreshes everything, while unlisted ids return false and cause no
     * rebind.
     */
    private boolean onChangeViewmodel(com.aldatix.privacysecurity.license.presenter.viewmodel.SNSListActivityViewModel Viewmodel, int fieldId) {
        switch (fieldId) {
            case BR.title: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case BR.checkedCount: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case BR.noItemIcon: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case BR.progress: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case BR.noItemText: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case BR.selectedTabIndicatorColor: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case BR.unknownCount: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a change that lands while views are being
        // written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String checkedCountViewmode = null;
        android.graphics.drawable.Drawable noItemIconViewmodel = null;
        // With a null model the int locals stay 0 and the reference locals null. Those defaults
        // are still written, so the chart gets progress 0 and the tab indicator colour 0.
        int progressViewmodel = 0;
        java.lang.String unknownCountViewmode = null;
        int getSelectedTabIndica = 0;
        com.aldatix.privacysecurity.license.presenter.viewmodel.SNSListActivityViewModel Viewmodel = mViewmodel;
        android.support.design.widget.TabLayout.OnTabSelectedListener tabSelectedListenerV = null;
        java.lang.String titleViewmodel = null;
        java.lang.CharSequence noItemTextViewmodel = null;

        // Each mask is bit 0 (new model), bit 8 (root) and the property's bit: 0x109 checkedCount,
        // 0x181 noItemIcon, 0x111 progress, 0x105 unknownCount, 0x121 selectedTabIndicatorColor,
        // 0x103 title, 0x141 noItemText.
        if ((dirtyFlags & 0x109L) != 0) {


                if (Viewmodel != null) {
                    // read viewmodel.checkedCount
                    checkedCountViewmode = Viewmodel.getCheckedCount();
                }
        }
        if ((dirtyFlags & 0x181L) != 0) {


                if (Viewmodel != null) {
                    // read viewmodel.noItemIcon
                    noItemIconViewmodel = Viewmodel.getNoItemIcon();
                }
        }
        if ((dirtyFlags & 0x111L) != 0) {


                if (Viewmodel != null) {
                    // read viewmodel.progress
                    progressViewmodel = Viewmodel.getProgress();
                }
        }
        if ((dirtyFlags & 0x105L) != 0) {


                if (Viewmodel != null) {
                    // read viewmodel.unknownCount
                    unknownCountViewmode = Viewmodel.getUnknownCount();
                }
        }
        if ((dirtyFlags & 0x121L) != 0) {


                if (Viewmodel != null) {
                    // read viewmodel.selectedTabIndicatorColor
                    getSelectedTabIndica = Viewmodel.getSelectedTabIndicatorColor();
                }
        }
        // 0x101 has no property bit, so this getter runs only for a new model or invalidateAll,
        // never for a single property change.
        if ((dirtyFlags & 0x101L) != 0) {


                if (Viewmodel != null) {
                    // read viewmodel.tabSelectedListener
                    tabSelectedListenerV = Viewmodel.tabSelectedListener();
                }
        }
        if ((dirtyFlags & 0x103L) != 0) {


                if (Viewmodel != null) {
                    // read viewmodel.title
                    titleViewmodel = Viewmodel.getTitle();
                }
        }
        if ((dirtyFlags & 0x141L) != 0) {


                if (Viewmodel != null) {
                    // read viewmodel.noItemText
                    noItemTextViewmodel = Viewmodel.getNoItemText();
                }
        }
        // Writes happen only after all getters have run, each under the same mask as its getter,
        // so views get values read in this pass.
        if ((dirtyFlags & 0x121L) != 0) {
            DataBindingHelper.setSelectedTabIndicatorColor(this.AppListTab, getSelectedTabIndica);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            this.AppListTab.addOnTabSelectedListener(tabSelectedListenerV);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.AppListUnknownNumber, unknownCountViewmode);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ApplistCheckedNumber, checkedCountViewmode);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            // Progress reaches the chart as an int through the DataBindingHelper adapter.
            DataBindingHelper.setChartViewProgress(this.chart, progressViewmodel);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.noItemIcon, noItemIconViewmodel);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.noItemText, noItemTextViewmodel);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            // The title goes straight to Toolbar.setTitle, not through a binding adapter.
            this.toolbar.setTitle(titleViewmodel);
        }
    }
    /* flag mapping
        flag 0 = viewmodel._all
        flag 1 = viewmodel.title
        flag 2 = viewmodel.unknownCount
        flag 3 = viewmodel.checkedCount
        flag 4 = viewmodel.progress
        flag 5 = viewmodel.selectedTabIndicatorColor
        flag 6 = viewmodel.noItemText
        flag 7 = viewmodel.noItemIcon
        flag 8 = the flag for the whole binding root
        */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Wraps an already inflated view. Its tag must equal the layout marker string; otherwise, a
     * null tag included, a RuntimeException reports the tag found.
     */
    public static ActivitySnsListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_sns_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySnsListBinding(bindingComponent, view);
    }
}
