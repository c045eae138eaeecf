/*
 * Lets the user drag this view around inside its parent. A touch that never moves farther than the
 * system touch slop counts as a click instead. The down event records the finger's screen position
 * and the view's position. Each move then offsets the view by the finger's total travel, clamped
 * so the view stays within the parent.
 */
package com.lanvatra.cdyl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 可拖动的圆形悬浮按钮：拖动时跟随手指（不超出父布局），未拖动的点击按普通点击处理
 */
public class DragCircularView extends View {

    private final int mTouchSlop;
    private float mDownRawX, mDownRawY;
    private float mDownX, mDownY;
    private boolean mDragging;

    public DragCircularView(Context context) {
        this(context, null);
    }

    public DragCircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are relative to the screen, so they stay stable while the view
                // itself moves; view-relative coordinates would shift after every setX.
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = getX();
                mDownY = getY();
                mDragging = false;
                // Stops ancestors from taking over the gesture, for example as a scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // Once the finger has moved farther than the slop, dragging stays on for the rest
                // of the gesture, even if the finger comes back.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    View parent = (View) getParent();
                    // The position is clamped to the range 0 to parentWidth minus width. With a
                    // 1080px parent and a 150px view, a move to 1000 stops at 930. The parent must
                    // be a View.
                    setX(Math.max(0, Math.min(mDownX + dx, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(mDownY + dy, parent.getHeight() - getHeight())));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    performClick();
                }
                break;
        }
        // Consumes every event so the rest of the gesture keeps arriving here.
        return true;
    }
}
