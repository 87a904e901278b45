/*
 * Keeps RadioButtons mutually exclusive even when they sit deep inside nested layouts. After
 * inflation it walks the whole child tree and puts one shared listener on every RadioButton it
 * finds. When a button becomes checked, that listener looks up the previously checked button by
 * id, unchecks it and then notifies the group's listener. Only buttons present when inflation
 * finishes are registered.
 */
package com.aldatix.privacysecurity.license.presenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 子孫のレイアウトに入れ子になったRadioButtonも1つだけ選択されるようにするRadioGroup
 */
public class DeepRadioGroup extends LinearLayout {

    /**
     * Id of the last button that became checked; NO_ID until one is checked.
     */
    private int mCheckedId = View.NO_ID;
    /**
     * True while the previous button is being unchecked, so the listener ignores the callback that
     * its own setChecked(false) causes.
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks are ignored. Only a button becoming checked drives the group.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            mProtectFromCheckedChange = true;
            // On the first check, or when the same button is checked again, nothing needs
            // unchecking.
            if (mCheckedId != View.NO_ID && mCheckedId != buttonView.getId()) {
                // findViewById searches this group's whole subtree, so nested buttons are found.
                // Each button therefore needs its own distinct id.
                View previous = findViewById(mCheckedId);
                if (previous instanceof RadioButton) {
                    ((RadioButton) previous).setChecked(false);
                }
            }
            mProtectFromCheckedChange = false;
            // Recorded after the uncheck, so the next change finds this button as the previous
            // one.
            mCheckedId = buttonView.getId();
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(DeepRadioGroup.this, mCheckedId);
            }
        }
    };

    public DeepRadioGroup(Context context) {
        super(context);
    }

    public DeepRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        registerRadioButtons(this);
    }

    /**
     * Depth-first recursion. Because RadioButton is checked first, only non-button containers are
     * descended into.
     */
    private void registerRadioButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A CompoundButton holds one checked-change listener, so this replaces any listener
            // already set on the button.
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(mChildListener);
            } else if (child instanceof ViewGroup) {
                registerRadioButtons((ViewGroup) child);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * 選択が変わったことを受け取るリスナ
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(DeepRadioGroup group, int checkedId);
    }
}
