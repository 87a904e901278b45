/*
 * Draws a pie wedge whose fill is a bitmap from the view's attributes and whose sweep shows the
 * percentage of confirmed items. While attached it listens on the default EventBus. Each
 * SNSItemLoadCompleteEvent replaces the confirmed and unconfirmed counts for the event's service,
 * and setAngle then recomputes the percentage from the totals and redraws. Android counts always
 * enter the totals. Facebook, Twitter, Instagram and Dropbox counts enter them only when
 * PrivacySecurityInfo reports that service as registered.
 */
package com.aldatix.privacysecurity.license.presenter.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.data.entities.SNSItem;
import com.aldatix.privacysecurity.license.domain.event.SNSItemLoadCompleteEvent;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PieChartView extends View {
    /**
     * Sweep in degrees. It stays at 50 until the first event arrives and calls setAngle.
     */
    private float mAngle = 50;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;
    private RectF mOval = new RectF();
    /**
     * Per-service counts, one confirmed and one unknown field for each service. Each event
     * overwrites the pair for its service and leaves the other pairs as they were.
     */
    private int mAndroidCheckedCount = 0;
    private int mAndroidUnKnownCount = 0;
    private int mFacebookCheckedCount = 0;
    private int mFacebookUnknownCount = 0;
    private int mTwitterCheckedCount = 0;
    private int mTwitterUnknownCount = 0;
    private int mInstagramCheckedCount = 0;
    private int mInstagramUnknownCount = 0;
    private int mDropboxCheckedCount = 0;
    private int mDropboxUnknownCount = 0;
    /**
     * Asked on every total computation, so a registration change takes effect on the next event
     * without clearing the stored counts.
     */
    private PrivacySecurityInfo psInfo;

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        psInfo = new PrivacySecurityInfo(context);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PieChartView);
        // Reads the first PieChartView attribute and casts it to BitmapDrawable. The resulting
        // bitmap supplies both the size and the fill of the view.
        final Drawable drawable = a.getDrawable(0);
        if (drawable != null) {
            mBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Whatever the measure spec, the layout params are rewritten to the bitmap's pixel size.
        layoutParams.width = mBitmap.getWidth();
        layoutParams.height = mBitmap.getHeight();
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Starts at -90 degrees, which is the top of the oval, and sweeps clockwise by mAngle.
        // Because useCenter is true, the shape is a wedge closed to the center.
        canvas.drawArc(mOval, -90, mAngle, true, mPaint);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        final Matrix matrix = new Matrix();
        final RectF src = new RectF(0, 0, w, h);
        // The shader's matrix is identity, so the bitmap is drawn unscaled from the top-left
        // corner and its edge pixels are stretched past its bounds. mapRect with that matrix
        // simply copies (0, 0, w, h) into mOval.
        final BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        mPaint.setShader(shader);
        matrix.mapRect(mOval, src);
    }

    public void setAngle() {
        int progress = getTotalProgress();
        // Integer arithmetic before the float store. For example, progress 37 gives 37 * 360 =
        // 13320, divided by 100 gives 133 degrees, with the fraction dropped.
        mAngle = progress * 360 / 100;
        invalidate();
    }

    public int getTotalProgress() {
        double totalCheckedCount = getTotalCheckedCount();
        double totalUnKnownCount = getTotalUnknownCount();
        int progress = 0;
        // With no items counted at all, the result is 100, which gives a full circle.
        if (totalCheckedCount == 0 && totalUnKnownCount == 0) {
            progress = 100;
        } else {
            double value = (totalCheckedCount / (totalCheckedCount + totalUnKnownCount)) * 100;
            // Any share above 0 and below 1 rounds up to 1, so that a few confirmed items still
            // show; for example, 1 of 150 is 0.67, which becomes 1. Other values are truncated, so
            // 2 of 3 is 66.67, which becomes 66.
            if (value > 0 && value < 1)
                progress = 1;
            else
                progress = (int) value;
        }
        return progress;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with onDetachedFromWindow, so events reach the view only while it
        // is attached; ThreadMode.MAIN runs the handler on the UI thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSNSItemLoadComplete(SNSItemLoadCompleteEvent event) {
        // Confirmed means isConfirmed() is true; every other item in the event counts as unknown.
        int totalItem = event.items.size();
        int confirmedItemCount = 0;
        for (SNSItem item : event.items) {
            if (item.isConfirmed()) {
                confirmedItemCount++;
            }
        }
        int unknownItemCount = totalItem - confirmedItemCount;
        switch (event.type) {
            case Android:
                mAndroidCheckedCount = confirmedItemCount;
                mAndroidUnKnownCount = unknownItemCount;
                break;
            case Facebook:
                mFacebookCheckedCount = confirmedItemCount;
                mFacebookUnknownCount = unknownItemCount;
                break;
            case Twitter:
                mTwitterCheckedCount = confirmedItemCount;
                mTwitterUnknownCount = unknownItemCount;
                break;
            case Instagram:
                mInstagramCheckedCount = confirmedItemCount;
                mInstagramUnknownCount = unknownItemCount;
                break;
            case Dropbox:
                mDropboxCheckedCount = confirmedItemCount;
                mDropboxUnknownCount = unknownItemCount;
                break;
        }
        // The angle is recomputed even when event.type matches no case above.
        setAngle();
    }

    private double getTotalCheckedCount() {
        int totalCheckedItemCount = 0;
        totalCheckedItemCount = totalCheckedItemCount + mAndroidCheckedCount;
        // Android is added unconditionally; each other service is added only when it is registered
        // at the moment of the call.
        if (psInfo.isFacebookRegistered()) {
            totalCheckedItemCount = totalCheckedItemCount + mFacebookCheckedCount;
        }
        if (psInfo.isTwitterRegistered()) {
            totalCheckedItemCount = totalCheckedItemCount + mTwitterCheckedCount;
        }
        if (psInfo.isInstagramRegistered()) {
            totalCheckedItemCount = totalCheckedItemCount + mInstagramCheckedCount;
        }
        if (psInfo.isDropboxRegistered()) {
            totalCheckedItemCount = totalCheckedItemCount + mDropboxCheckedCount;
        }
        return totalCheckedItemCount;
    }

    private double getTotalUnknownCount() {
        int totalUnknownItemCount = 0;
        totalUnknownItemCount = totalUnknownItemCount + mAndroidUnKnownCount;
        // The registration checks match those in getTotalCheckedCount, so a service's confirmed
        // and unknown counts are always included together or left out together.
        if (psInfo.isFacebookRegistered()) {
            totalUnknownItemCount = totalUnknownItemCount + mFacebookUnknownCount;
        }
        if (psInfo.isTwitterRegistered()) {
            totalUnknownItemCount = totalUnknownItemCount + mTwitterUnknownCount;
        }
        if (psInfo.isInstagramRegistered()) {
            totalUnknownItemCount = totalUnknownItemCount + mInstagramUnknownCount;
        }
        if (psInfo.isDropboxRegistered()) {
            totalUnknownItemCount = totalUnknownItemCount + mDropboxUnknownCount;
        }
        return totalUnknownItemCount;
    }
}
