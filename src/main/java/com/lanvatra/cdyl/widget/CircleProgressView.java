/*
 * Draws a grey full ring with a green arc on top that sweeps clockwise from twelve o'clock in
 * proportion to progress over max. setProgress starts a repeating linear animator that moves the
 * drawn progress from zero to the target and redraws on every frame. Only one animator is kept at
 * a time, and it is cancelled when the view leaves its window.
 */
package com.lanvatra.cdyl.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 充电进度圆环
 */
public class CircleProgressView extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMax = 100;
    /**
     * The current animated value, in the same units as max rather than in degrees.
     */
    private float mProgress;
    private ValueAnimator mAnimator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six density-independent pixels, converted to pixels and used for both rings.
        float strokeWidth = 6 * getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(strokeWidth);
        mBgPaint.setColor(Color.parseColor("#E0E0E0"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#4CAF50"));
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    /**
     * 在duration毫秒内从0画到progress，每个周期重复一次（与充电奖励的间隔一致）
     */
    public void setProgress(int progress, long duration) {
        // Stops any running animator first so two animators never write mProgress at the same
        // time.
        cancelAnimator();
        mAnimator = ValueAnimator.ofFloat(0, progress);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new LinearInterpolator());
        // Repeats forever, restarting at zero each cycle, until cancelAnimator runs or the view
        // detaches.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the rectangle by half the stroke width so the stroke stays inside the view's
        // bounds.
        float half = mBgPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        // An angle of -90 starts the arc at the top. For example, progress 25 of max 100 sweeps 90
        // degrees. max must not be zero.
        canvas.drawArc(mRect, -90, 360 * mProgress / mMax, false, mProgressPaint);
    }
}
