// Replacement for the GuideView library (no registry serves it): the mask with the target's hole and the components placed at it.
package com.binioter.guideview;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
class MaskView extends FrameLayout {

    private static final int MASK_COLOR = 0x99000000;

    private final View mTargetView;
    private final List<Component> mComponents;
    private final List<View> mComponentViews = new ArrayList<>();
    private final RectF mTargetRect = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    MaskView(View targetView, List<Component> components) {
        super(targetView.getContext());
        mTargetView = targetView;
        mComponents = new ArrayList<>(components);
        mPaint.setColor(MASK_COLOR);
        setWillNotDraw(false);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Component component : mComponents) {
            View view = component.getView(inflater);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mComponentViews.add(view);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] own = new int[2];
        int[] target = new int[2];
        getLocationInWindow(own);
        mTargetView.getLocationInWindow(target);
        mTargetRect.set(target[0] - own[0], target[1] - own[1],
                target[0] - own[0] + mTargetView.getWidth(), target[1] - own[1] + mTargetView.getHeight());
        for (int i = 0; i < mComponents.size(); i++) {
            Component component = mComponents.get(i);
            View view = mComponentViews.get(i);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            int xOffset = dp(component.getXOffset());
            int yOffset = dp(component.getYOffset());
            int x = (int) (component.getFitPosition() == Component.FIT_END ? mTargetRect.right - width : mTargetRect.left) + xOffset;
            int y = component.getAnchor() == Component.ANCHOR_TOP
                    ? (int) mTargetRect.top - height - yOffset
                    : (int) mTargetRect.bottom + yOffset;
            view.layout(x, y, x + width, y + height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mPath.addRect(mTargetRect, Path.Direction.CW);
        canvas.drawPath(mPath, mPaint);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
