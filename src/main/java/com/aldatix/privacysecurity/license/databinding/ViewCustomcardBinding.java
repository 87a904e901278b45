/*
 * Binds a card layout to a CustomCardViewModel using the same dirty-bit scheme. Property changes
 * arrive through onFieldChange as bits in mDirtyFlags. executeBindings clears the bits under the
 * lock, reads only the getters whose bits are set, and writes text, colors, an icon, card alpha,
 * progress and visibility into eight views. Bit 0x1 (new model) and bit 0x2000 (invalidateAll) are
 * in every mask, so either one refreshes everything. Two boolean properties become View.VISIBLE or
 * View.INVISIBLE, and two integer properties are resource ids turned into strings through the root
 * view's context.
 */
package com.aldatix.privacysecurity.license.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldatix.privacysecurity.license.BR;
import com.aldatix.privacysecurity.license.presenter.viewmodel.CustomCardViewModel;

public class ViewCustomcardBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, because no views are looked up by id: all nine slots are tagged bound views, and the
     * constructor clears the tag of each one.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final ProgressBar MainBarGraph2;
    public final ImageView MainCategoryIcon;
    public final TextView MainChcekedBar;
    public final TextView MainChcekedBarText2;
    public final TextView MainTextAccount;
    public final TextView MainTextCategory;
    public final CardView cardView;
    /**
     * The root LinearLayout (slot 0) and the TextView in slot 6 are private; slot 6 receives the
     * unchecked count, its color and the progress visibility.
     */
    private final LinearLayout mboundView0;
    private final TextView mboundView6;

    private CustomCardViewModel mViewmodel;
    private long mDirtyFlags = -1;

    public ViewCustomcardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // 9 slots, one for each view captured below.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.MainBarGraph2 = (ProgressBar) bindings[7];
        this.MainBarGraph2.setTag(null);
        this.MainCategoryIcon = (ImageView) bindings[2];
        this.MainCategoryIcon.setTag(null);
        this.MainChcekedBar = (TextView) bindings[5];
        this.MainChcekedBar.setTag(null);
        this.MainChcekedBarText2 = (TextView) bindings[8];
        this.MainChcekedBarText2.setTag(null);
        this.MainTextAccount = (TextView) bindings[4];
        this.MainTextAccount.setTag(null);
        this.MainTextCategory = (TextView) bindings[3];
        this.MainTextCategory.setTag(null);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings contains 0x2000, so this single bit
                // refreshes every view.
                mDirtyFlags = 0x2000L;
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (BR.viewmodel == variableId) {
                setViewmodel((com.aldatix.privacysecurity.license.presenter.viewmodel.CustomCardViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewmodel(CustomCardViewModel viewmodel) {
        // Registers the model as local field 0 and replaces any earlier registration, so its
        // property changes reach onFieldChange.
        updateRegistration(0, viewmodel);
        this.mViewmodel = viewmodel;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so a new model re-reads every getter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodel((CustomCardViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Example: BR.progress sets 0x400, which only mask 0x2401 contains, so getProgress is the only
     * getter read and MainBarGraph2.setProgress is the only setter called.
     */
    private boolean onChangeViewmodel(CustomCardViewModel Viewmodel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Field id 1 sets 0x2, which only the alpha mask 0x2003 contains.
            case 1: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case BR.checkedCount: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 6: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case BR.icon: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // Field id 10 sets 0x800, which only feeds the no-contents visibility under mask
            // 0x2801.
            case 10: {
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
            // Field id 11 sets 0x20, the progress-visibility bit in mask 0x2021, which changes
            // three views at once.
            case 11: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case BR.noItemText: {
                synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            case BR.progress: {
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
            // Field id 17 sets 0x10 and refreshes the register-config text under mask 0x2011.
            case 17: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case BR.title: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // Field ids 24 and 25 set 0x100 and 0x200, which refresh the unchecked count text and
            // its color in slot 6.
            case 24: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 25: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        // Unlisted ids set no bit and do not request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Defaults to false, so a null model leaves the progress views INVISIBLE.
        boolean viewmodelNeedShowProgress = false;
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String androidUnCheckedCountVi = null;
        int androidProgressViewmodel = 0;
        int registerConfigTextViewm = 0;
        String registerConfigTextString = null;
        int checkedTextColorViewmodel = 0;
        boolean viewmodelNeedShowNoContentsText = false;
        String androidCheckedCountViewm = null;
        Drawable androidCategoryIconViewmo = null;
        int noItemText = 0;
        String noItemTextString = null;
        float androidBackgroundAlphaView = 0.0f;
        int uncheckedTextColorViewmodel1 = 0;
        int progressVisibility = 0;
        int noContentsTextVisibility = 0;
        CustomCardViewModel viewmodel = mViewmodel;
        String androidCategoryTextViewm = null;

        // 0x3fff spans all fourteen dirty bits, and each later mask is a subset of it, so an empty
        // snapshot skips the whole block.
        if ((dirtyFlags & 0x3fffL) != 0) {
            if ((dirtyFlags & 0x2041L) != 0 && viewmodel != null) {
                androidCheckedCountViewm = viewmodel.getCheckedCount();
            }
            if ((dirtyFlags & 0x2401L) != 0 && viewmodel != null) {
                androidProgressViewmodel = viewmodel.getProgress();
            }
            // Unlike the other reads, this string lookup runs even when the model is null, in
            // which case it is passed resource id 0.
            if ((dirtyFlags & 0x2011L) != 0) {
                if (viewmodel != null) {
                    registerConfigTextViewm = viewmodel.getRegisterConfigText();
                }
                registerConfigTextString = getRoot().getContext().getString(registerConfigTextViewm);
            }
            if ((dirtyFlags & 0x2201L) != 0 && viewmodel != null) {
                uncheckedTextColorViewmodel1 = viewmodel.getUncheckedTextColor();
            }
            if ((dirtyFlags & 0x2081L) != 0 && viewmodel != null) {
                checkedTextColorViewmodel = viewmodel.getCheckedTextColor();
            }
            if ((dirtyFlags & 0x2021L) != 0) {
                if (viewmodel != null) {
                    viewmodelNeedShowProgress = viewmodel.isNeedShowProgress();
                }
                if ((dirtyFlags & 0x2021L) != 0) {
                    if (viewmodelNeedShowProgress) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // viewmodel.needShowProgress ? View.VISIBLE : View.INVISIBLE
                progressVisibility = viewmodelNeedShowProgress ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x2009L) != 0 && viewmodel != null) {
                androidCategoryTextViewm = viewmodel.getTitle();
            }
            if ((dirtyFlags & 0x2101L) != 0 && viewmodel != null) {
                androidUnCheckedCountVi = viewmodel.getUncheckedCount();
            }
            // As with the register-config text, getString runs even without a model, and then it
            // receives resource id 0.
            if ((dirtyFlags & 0x3001L) != 0) {
                if (viewmodel != null) {
                    noItemText = viewmodel.getNoItemText();
                }
                noItemTextString = getRoot().getContext().getString(noItemText);
            }
            if ((dirtyFlags & 0x2005L) != 0 && viewmodel != null) {
                androidCategoryIconViewmo = viewmodel.getIcon();
            }
            if ((dirtyFlags & 0x2003L) != 0 && viewmodel != null) {
                androidBackgroundAlphaView = viewmodel.getAlpha();
            }
            if ((dirtyFlags & 0x2801L) != 0) {
                if (viewmodel != null) {
                    viewmodelNeedShowNoContentsText = viewmodel.isNeedShowNoContentsText();
                }
                if ((dirtyFlags & 0x2801L) != 0) {
                    if (viewmodelNeedShowNoContentsText) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // viewmodel.needShowNoContentsText ? View.VISIBLE : View.INVISIBLE
                noContentsTextVisibility = viewmodelNeedShowNoContentsText ? View.VISIBLE : View.INVISIBLE;
            }
        }
        // One flag controls three views: the progress bar, the checked count, and the unchecked
        // count in slot 6.
        if ((dirtyFlags & 0x2021L) != 0) {
            this.MainBarGraph2.setVisibility(progressVisibility);
            this.MainChcekedBar.setVisibility(progressVisibility);
            this.mboundView6.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x2401L) != 0) {
            this.MainBarGraph2.setProgress(androidProgressViewmodel);
        }
        if ((dirtyFlags & 0x2005L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.MainCategoryIcon, androidCategoryIconViewmo);
        }
        if ((dirtyFlags & 0x2041L) != 0) {
            TextViewBindingAdapter.setText(this.MainChcekedBar, androidCheckedCountViewm);
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            this.MainChcekedBar.setTextColor(checkedTextColorViewmodel);
        }
        // MainChcekedBarText2 is controlled by two separate bits: 0x800 sets its visibility and
        // 0x1000 (BR.noItemText) sets its text.
        if ((dirtyFlags & 0x2801L) != 0) {
            this.MainChcekedBarText2.setVisibility(noContentsTextVisibility);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            TextViewBindingAdapter.setText(this.MainChcekedBarText2, noItemTextString);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            TextViewBindingAdapter.setText(this.MainTextAccount, registerConfigTextString);
        }
        if ((dirtyFlags & 0x2009L) != 0) {
            TextViewBindingAdapter.setText(this.MainTextCategory, androidCategoryTextViewm);
        }
        if ((dirtyFlags & 0x2003L) != 0) {
            // setAlpha exists only from API 11, so on older platforms the alpha is read but never
            // applied to the card.
            if (getBuildSdkInt() >= 11) {
                this.cardView.setAlpha(androidBackgroundAlphaView);
            }
        }
        if ((dirtyFlags & 0x2101L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, androidUnCheckedCountVi);
        }
        if ((dirtyFlags & 0x2201L) != 0) {
            this.mboundView6.setTextColor(uncheckedTextColorViewmodel1);
        }
    }
    public static ViewCustomcardBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; any other tag, including none, throws a
        // RuntimeException that names the tag found.
        if (!"layout/view_customcard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewCustomcardBinding(bindingComponent, view);
    }
    
}
