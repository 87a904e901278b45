/*
 * Draws a pie chart inside the view's padding. A full oval is drawn in the base paint, then a
 * filled wedge in the progress paint whose sweep is the stored percentage of a full turn, starting
 * at the top. setProgress clamps the value and triggers a redraw.
 */
package com.aldatix.privacysecurity.license.presenter.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.aldatix.privacysecurity.license.R;

/**
 * 未確認の割合を円グラフで表示するView
 */
public class ChartView extends View {

    private final Paint mBasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Percentage from 0 to 100. It starts at 0, so only the base oval shows until a value is set.
     */
    private int mProgress = 0;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBasePaint.setColor(ContextCompat.getColor(context, R.color.select_blue_color));
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.unknow_red_color));
    }

    /**
     * 未確認の割合(0-100)を設定する
     */
    public void setProgress(int progress) {
        // Clamped to 0..100. For example, 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on each draw, so size and padding changes apply without extra handling.
        mOval.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.drawOval(mOval, mBasePaint);
        // Starting at -90 degrees puts the wedge's edge at twelve o'clock. The sweep is
        // progress*360/100 in float; for example, 25 gives 90 degrees, a quarter slice drawn
        // clockwise. useCenter true makes it a pie slice rather than an arc.
        canvas.drawArc(mOval, -90, mProgress * 360 / 100f, true, mProgressPaint);
    }
}
