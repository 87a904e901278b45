/*
 * Binds the main content layout to a MainActivityViewModel. The constructor takes the layout's
 * views out of the inflated tree and stores them in public fields. setViewmodel registers the
 * model, so its property changes arrive in onFieldChange and each one sets a bit in mDirtyFlags.
 * requestRebind then schedules executeBindings, which swaps the flags to zero, reads only the
 * getters whose bits are set, and writes five texts, two text colors and one progress value into
 * the views. Bit 0x1 (new model) and bit 0x200 (invalidateAll) are in every mask, so either one
 * refreshes every bound value.
 */
package com.aldatix.privacysecurity.license.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldatix.privacysecurity.license.BR;
import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.presenter.viewmodel.MainActivityViewModel;
import com.aldatix.privacysecurity.license.presenter.views.CustomCardView;
import com.aldatix.privacysecurity.license.presenter.views.PieChartView;

public class ContentMainBinding extends ViewDataBinding {
    
    /**
     * Null means the layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 7 to 27 of the bindings array for views that carry no binding
     * expression; slots 0 to 6 are the bound views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ImageView MainCategoryIcon;
    public final TextView MainChcekedBar;
    public final TextView MainCheckedNumber;
    public final ImageView MainCheckedIcon;
    public final TextView MainHead2;
    public final TextView MainHead1;
    public final FrameLayout MainPiechart;
    public final PieChartView MainPiechartChecked;
    public final LinearLayout MainUnknown;
    public final TextView MainUnknownBar;
    public final ImageView MainUnknownIcon;
    public final TextView MainUnknownNumber;
    public final TextView MainUnknownText;
    public final ProgressBar MainBarGraph;
    public final TextView MainTextCategory;
    public final RelativeLayout MainNewResult;
    public final CardView MaincardView1;
    public final ScrollView scrollview;
    public final TextView mainCheckedText;
    public final LinearLayout cardContainer;
    public final LinearLayout linearLayout;
    public final CustomCardView facebookCard;
    public final CustomCardView twitterCard;
    public final CustomCardView instagramCard;
    public final CustomCardView dropboxCard;
    public final TextView notScannedText;
    public final TextView scanDate;
    public final TextView MainTotalCount;

    private MainActivityViewModel mViewmodel;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true even before the
     * constructor's invalidateAll replaces it with 0x200.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.MainNewResult, 7);
        sViewsWithIds.put(R.id.MainPiechart, 8);
        sViewsWithIds.put(R.id.MainPiechartChecked, 9);
        sViewsWithIds.put(R.id.MainUnknown, 10);
        sViewsWithIds.put(R.id.MainUnknownText, 11);
        sViewsWithIds.put(R.id.MainUnknownIcon, 12);
        sViewsWithIds.put(R.id.linearLayout, 13);
        sViewsWithIds.put(R.id.mainCheckedText, 14);
        sViewsWithIds.put(R.id.MainCheckedIcon, 15);
        sViewsWithIds.put(R.id.scanDate, 16);
        sViewsWithIds.put(R.id.MainHead1, 17);
        // Slot 18 is filled from R.id.MainAndroidCard but exposed as the field MaincardView1, so
        // the id and the field name differ.
        sViewsWithIds.put(R.id.MainAndroidCard, 18);
        sViewsWithIds.put(R.id.MainCategoryIcon, 19);
        sViewsWithIds.put(R.id.MainTextCategory, 20);
        sViewsWithIds.put(R.id.notScannedText, 21);
        sViewsWithIds.put(R.id.MainHead2, 22);
        sViewsWithIds.put(R.id.cardContainer, 23);
        sViewsWithIds.put(R.id.MainFaceBookCard, 24);
        sViewsWithIds.put(R.id.MainTwitterCard, 25);
        sViewsWithIds.put(R.id.MainInstagramCard, 26);
        sViewsWithIds.put(R.id.MainDropboxCard, 27);
    }

    public ContentMainBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot; setViewmodel and onFieldChange use it as local field
        // 0 for the view model.
        super(bindingComponent, root, 1);
        // 28 is the slot count, covering slots 0 to 27 across the tagged views and sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.MainCategoryIcon = (ImageView) bindings[19];
        this.MainChcekedBar = (TextView) bindings[4];
        // Each bound view has its lookup tag cleared once it is captured; only slots 0 to 6 get
        // this treatment.
        this.MainChcekedBar.setTag(null);
        this.MainCheckedNumber = (TextView) bindings[3];
        this.MainCheckedNumber.setTag(null);
        this.MainCheckedIcon = (ImageView) bindings[15];
        this.MainHead2 = (TextView) bindings[22];
        this.MainHead1 = (TextView) bindings[17];
        this.MainPiechart = (FrameLayout) bindings[8];
        this.MainPiechartChecked = (PieChartView) bindings[9];
        this.MainUnknown = (LinearLayout) bindings[10];
        this.MainUnknownBar = (TextView) bindings[5];
        this.MainUnknownBar.setTag(null);
        this.MainUnknownIcon = (ImageView) bindings[12];
        this.MainUnknownNumber = (TextView) bindings[2];
        this.MainUnknownNumber.setTag(null);
        this.MainUnknownText = (TextView) bindings[11];
        this.MainBarGraph = (ProgressBar) bindings[6];
        this.MainBarGraph.setTag(null);
        this.MainTextCategory = (TextView) bindings[20];
        this.MainNewResult = (RelativeLayout) bindings[7];
        this.MaincardView1 = (CardView) bindings[18];
        this.scrollview = (ScrollView) bindings[0];
        this.scrollview.setTag(null);
        this.mainCheckedText = (TextView) bindings[14];
        this.cardContainer = (LinearLayout) bindings[23];
        this.linearLayout = (LinearLayout) bindings[13];
        this.facebookCard = (CustomCardView) bindings[24];
        this.twitterCard = (CustomCardView) bindings[25];
        this.instagramCard = (CustomCardView) bindings[26];
        this.dropboxCard = (CustomCardView) bindings[27];
        this.notScannedText = (TextView) bindings[21];
        this.scanDate = (TextView) bindings[16];
        this.MainTotalCount = (TextView) bindings[1];
        this.MainTotalCount.setTag(null);
        // Attaches this binding to the root view so the view can later be mapped back to it.
        setRootTag(root);
        // Schedules a first full pass; with no model set yet, every getter read is skipped and the
        // views receive null text, color 0 and progress 0.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because every mask tested in executeBindings
                // contains 0x200, so this one bit refreshes all views.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only BR.viewmodel is accepted; any other id leaves the binding unchanged and returns
            // false, so the caller knows the variable was not consumed.
            if (BR.viewmodel == variableId) {
                setViewmodel((com.aldatix.privacysecurity.license.presenter.viewmodel.MainActivityViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewmodel(MainActivityViewModel viewmodel) {
        // Registers the model as local field 0 and replaces any earlier registration in that slot,
        // so later property changes are routed to onFieldChange.
        updateRegistration(0, viewmodel);
        this.mViewmodel = viewmodel;
        synchronized(this) {
            // Every read mask contains 0x1, so a new model makes executeBindings re-read all eight
            // getters.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered observable, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodel((MainActivityViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a model property id into one dirty bit, and returns true to request a rebind. Example:
     * field id 2 sets 0x10, which only mask 0x211 contains, so only MainChcekedBar's text is
     * re-read and rewritten.
     */
    private boolean onChangeViewmodel(MainActivityViewModel Viewmodel, int fieldId) {
        switch (fieldId) {
            // A whole-object change is handled like a new model, with bit 0x1 forcing every getter
            // to be re-read.
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 2: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 3: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 4: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 6: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 21: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 22: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 23: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 27: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        // Ids not listed here set no bit and trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing it under the lock means that a change arriving while
            // the views are being written sets fresh bits and leads to a later pass, rather than
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String androidCheckedCountViewm = null;
        int checkedTextColorViewmodel = 0;
        String totalCheckedCountViewmo = null;
        String androidUnKnownCountView = null;
        String totalCountViewmodel = null;
        int androidProgressViewmodel = 0;
        String totalUnknownCountViewmo = null;
        int unknownTextColorViewmodel = 0;
        // If the model is null, the locals keep their defaults (null text, 0 color, 0 progress),
        // and the setters below still apply those defaults.
        MainActivityViewModel viewmodel = mViewmodel;

        // 0x3ff covers all ten dirty bits, and every later mask is a subset of it, so a zero
        // snapshot skips all the work.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // read only the properties whose dirty bits are set
            if ((dirtyFlags & 0x301L) != 0 && viewmodel != null) {
                androidProgressViewmodel = viewmodel.getAndroidProgress();
            }
            if ((dirtyFlags & 0x221L) != 0 && viewmodel != null) {
                checkedTextColorViewmodel = viewmodel.getCheckedTextColor();
            }
            if ((dirtyFlags & 0x209L) != 0 && viewmodel != null) {
                totalCheckedCountViewmo = viewmodel.getTotalCheckedCount();
            }
            if ((dirtyFlags & 0x281L) != 0 && viewmodel != null) {
                unknownTextColorViewmodel = viewmodel.getUnknownTextColor();
            }
            if ((dirtyFlags & 0x241L) != 0 && viewmodel != null) {
                androidUnKnownCountView = viewmodel.getAndroidUnKnownCount();
            }
            if ((dirtyFlags & 0x211L) != 0 && viewmodel != null) {
                androidCheckedCountViewm = viewmodel.getAndroidCheckedCount();
            }
            if ((dirtyFlags & 0x205L) != 0 && viewmodel != null) {
                totalUnknownCountViewmo = viewmodel.getTotalUnknownCount();
            }
            if ((dirtyFlags & 0x203L) != 0 && viewmodel != null) {
                totalCountViewmodel = viewmodel.getTotalCount();
            }
        }
        // Each setter is guarded by the same mask as its getter read, so a view is written only
        // when its value was just read.
        if ((dirtyFlags & 0x211L) != 0) {
            TextViewBindingAdapter.setText(this.MainChcekedBar, androidCheckedCountViewm);
        }
        // Example: field id 6 sets 0x20, which is only in mask 0x221, so this color write and its
        // getCheckedTextColor read are the only work done.
        if ((dirtyFlags & 0x221L) != 0) {
            this.MainChcekedBar.setTextColor(checkedTextColorViewmodel);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            TextViewBindingAdapter.setText(this.MainCheckedNumber, totalCheckedCountViewmo);
        }
        if ((dirtyFlags & 0x203L) != 0) {
            TextViewBindingAdapter.setText(this.MainTotalCount, totalCountViewmodel);
        }
        // Field id 3 sets 0x100, which is only in mask 0x301, and this drives MainBarGraph from
        // getAndroidProgress.
        if ((dirtyFlags & 0x301L) != 0) {
            this.MainBarGraph.setProgress(androidProgressViewmodel);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            TextViewBindingAdapter.setText(this.MainUnknownNumber, totalUnknownCountViewmo);
        }
        // MainUnknownBar gets both its color (field id 27, bit 0x80) and its text (field id 4, bit
        // 0x40), each refreshed on its own.
        if ((dirtyFlags & 0x281L) != 0) {
            this.MainUnknownBar.setTextColor(unknownTextColorViewmodel);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            TextViewBindingAdapter.setText(this.MainUnknownBar, androidUnKnownCountView);
        }
    }
    public static ContentMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; any other tag, including none, throws a
        // RuntimeException that names the tag found, and no binding is built over the wrong view
        // tree.
        if (!"layout/content_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentMainBinding(bindingComponent, view);
    }
    
}
