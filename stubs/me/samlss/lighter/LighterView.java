// Replacement for the Lighter highlight library (no registry serves it): the overlay view with the holes and the tips.
package me.samlss.lighter;

import android.annotation.SuppressLint;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.samlss.lighter.parameter.Direction;
import me.samlss.lighter.parameter.LighterParameter;
import me.samlss.lighter.parameter.MarginOffset;

@SuppressLint("ViewConstructor")
class LighterView extends FrameLayout {

    private final ViewGroup mRootView;
    private final List<LighterParameter> mParameters;
    private final List<View> mTipViews = new ArrayList<>();
    private final List<RectF> mHighlightRects = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    LighterView(ViewGroup rootView, int backgroundColor, List<LighterParameter> parameters) {
        super(rootView.getContext());
        mRootView = rootView;
        mParameters = new ArrayList<>(parameters);
        mPaint.setColor(backgroundColor);
        setWillNotDraw(false);
        for (LighterParameter parameter : mParameters) {
            View tipView = LayoutInflater.from(getContext()).inflate(parameter.getTipLayoutId(), this, false);
            addView(tipView);
            mTipViews.add(tipView);
            mHighlightRects.add(new RectF());
            if (parameter.getLighterShape().getBlurRadius() > 0) {
                mPaint.setMaskFilter(new BlurMaskFilter(parameter.getLighterShape().getBlurRadius(), BlurMaskFilter.Blur.NORMAL));
            }
        }
        // Any tap ends the guide; the overlay takes the touches so nothing below reacts to them.
        setOnClickListener(v -> ((ViewGroup) getParent()).removeView(this));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] own = new int[2];
        getLocationInWindow(own);
        for (int i = 0; i < mParameters.size(); i++) {
            LighterParameter parameter = mParameters.get(i);
            RectF rect = mHighlightRects.get(i);
            View target = mRootView.findViewById(parameter.getHighlightedViewId());
            if (target == null) {
                rect.setEmpty();
                continue;
            }
            int[] location = new int[2];
            target.getLocationInWindow(location);
            rect.set(location[0] - own[0], location[1] - own[1],
                    location[0] - own[0] + target.getWidth(), location[1] - own[1] + target.getHeight());
            // Negative offsets widen the lit area around the view.
            rect.inset(parameter.getShapeXOffset(), parameter.getShapeYOffset());
            layoutTip(mTipViews.get(i), rect, parameter);
        }
    }

    private void layoutTip(View tipView, RectF rect, LighterParameter parameter) {
        int width = tipView.getMeasuredWidth();
        int height = tipView.getMeasuredHeight();
        MarginOffset offset = parameter.getTipViewRelativeOffset();
        float x;
        float y;
        switch (parameter.getTipViewRelativeDirection()) {
            case Direction.LEFT:
                x = rect.left - width;
                y = rect.top;
                break;
            case Direction.RIGHT:
                x = rect.right;
                y = rect.top;
                break;
            case Direction.TOP:
                x = rect.left;
                y = rect.top - height;
                break;
            default:
                x = rect.left;
                y = rect.bottom;
                break;
        }
        x += offset.getLeftOffset() - offset.getRightOffset();
        y += offset.getTopOffset() - offset.getBottomOffset();
        // A tip with no room above the lit area goes below it (offset mirrored); none leaves the overlay.
        if (y < 0 && parameter.getTipViewRelativeDirection() == Direction.TOP) {
            y = rect.bottom + offset.getBottomOffset() - offset.getTopOffset();
        }
        x = Math.max(0, Math.min(x, getWidth() - width));
        y = Math.max(0, Math.min(y, getHeight() - height));
        tipView.layout((int) x, (int) y, (int) x + width, (int) y + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        for (int i = 0; i < mParameters.size(); i++) {
            if (!mHighlightRects.get(i).isEmpty()) {
                mParameters.get(i).getLighterShape().addTo(mPath, mHighlightRects.get(i));
            }
        }
        canvas.drawPath(mPath, mPaint);
    }
}
