// Replacement for XMarqueeView (no registry serves it): a vertical marquee showing one adapter item at a time, flipping upwards on a timer.
package com.stx.xmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

public class XMarqueeView extends ViewAnimator {

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private boolean mFlipping;

    private final Runnable mFlipRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, FLIP_INTERVAL);
        }
    };

    public XMarqueeView(Context context) {
        this(context, null);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Shows one view per item, replacing what was shown before, and flips through them.
     */
    public void setAdapter(XMarqueeViewAdapter<?> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View view = adapter.onCreateView(this);
            adapter.onBindView(this, view, i);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        startFlipping();
    }

    /**
     * The timer runs while the view is attached and has more than one item.
     */
    public void startFlipping() {
        mFlipping = true;
        updateTimer();
    }

    public void stopFlipping() {
        mFlipping = false;
        updateTimer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateTimer();
    }

    private void updateTimer() {
        removeCallbacks(mFlipRunnable);
        if (mFlipping && isAttachedToWindow() && getChildCount() > 1) {
            postDelayed(mFlipRunnable, FLIP_INTERVAL);
        }
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }
}
