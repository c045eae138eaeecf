/*
 * A frame layout that reports clicks on itself to a FloatClickListener and can relabel its direct
 * TextView children.
 */
package com.lanvatra.cdyl.widget.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 首页悬浮的领现金按钮
 */
public class FloatRootView extends FrameLayout {

    public FloatRootView(Context context) {
        this(context, null);
    }

    public FloatRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloatClickListener(FloatClickListener listener) {
        // Replaces any click listener set earlier. A null listener fails only when a click
        // happens, not here.
        setOnClickListener(v -> listener.onClick(this));
    }

    /**
     * 领取成功后显示已领取
     */
    public void showTimePacketSuccess() {
        // Only direct children are checked, and each one that is a TextView (including subclasses
        // such as Button) gets the same label; deeper descendants are left unchanged.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setText("已领取");
            }
        }
    }

    public interface FloatClickListener {
        void onClick(FloatRootView view);
    }
}
