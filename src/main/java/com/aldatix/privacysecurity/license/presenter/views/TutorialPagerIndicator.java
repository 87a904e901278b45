/*
 * Row of dot views for a pager. setCount rebuilds one dot per page, and setCurrentPosition marks
 * only the dot at the given index as selected, so the drawable can show its selected state.
 */
package com.aldatix.privacysecurity.license.presenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.aldatix.privacysecurity.license.R;

/**
 * チュートリアルのページ位置を点で表示するインジケータ
 */
public class TutorialPagerIndicator extends LinearLayout {

    public TutorialPagerIndicator(Context context) {
        super(context);
    }

    public TutorialPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ページ数分の点を並べる
     */
    public void setCount(int count) {
        // Clears the old dots so repeated calls don't pile up. A count of 0 or less leaves the row
        // empty.
        removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.tutorial_indicator_size);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.tutorial_indicator);
            LayoutParams params = new LayoutParams(size, size);
            // Half a dot of margin on each side puts one full dot size between neighbours. For
            // example, 8px dots get 4+4=8px gaps.
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
    }

    /**
     * 表示中のページの点を選択状態にする
     */
    public void setCurrentPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside 0..count-1 leaves every dot unselected.
            getChildAt(i).setSelected(i == position);
        }
    }
}
