/*
 * Keeps a full-size offscreen bitmap as the coating, draws it over whatever lies beneath, and
 * clears pixels along the finger's path with a CLEAR-mode stroke. When a touch ends, it counts the
 * fully transparent pixels. At half the area or more, it clears the whole coating, marks itself
 * completed, ignores further touches and notifies the listener once. reset repaints the coating so
 * scratching can start again. The bitmap and its canvas exist only after the first non-zero size,
 * so touches before layout are refused.
 */
package com.lanvatra.cdyl.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刮刮卡涂层：盖在卡面上的灰色涂层，手指划过处被擦除，擦除面积超过阈值后整层揭开并回调一次
 */
public class ScratchView extends View {

    /**
     * The colour that fills the bitmap when it is created and on reset.
     */
    private static final int MASK_COLOR = Color.parseColor("#BDBDBD");
    /**
     * 擦除面积占比达到该值即视为刮开
     */
    private static final float THRESHOLD = 0.5f;

    private final Paint mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private Bitmap mMaskBitmap;
    private Canvas mMaskCanvas;
    /**
     * Set once the threshold is reached and cleared only by reset. It also decides the fill of a
     * bitmap recreated on resize.
     */
    private boolean mCompleted;
    private OnScratchListener mListener;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR mode makes each stroke set pixels to fully transparent instead of painting a
        // colour.
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setStrokeJoin(Paint.Join.ROUND);
        // The brush is 30dp wide, with round caps and joins so strokes look smooth.
        mErasePaint.setStrokeWidth(30 * getResources().getDisplayMetrics().density);
    }

    public void setOnScratchListener(OnScratchListener listener) {
        mListener = listener;
    }

    /**
     * 重新盖上涂层
     */
    public void reset() {
        mCompleted = false;
        if (mMaskBitmap != null) {
            // If no bitmap exists yet, onSizeChanged later fills the new one with the coating,
            // because mCompleted is now false.
            mMaskBitmap.eraseColor(MASK_COLOR);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        // A resize recreates the bitmap, so partial scratching is lost, but a completed card stays
        // uncovered.
        mMaskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mMaskBitmap.eraseColor(mCompleted ? Color.TRANSPARENT : MASK_COLOR);
        mMaskCanvas = new Canvas(mMaskBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMaskBitmap != null) {
            canvas.drawBitmap(mMaskBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the view is disabled, completed or not yet sized, returning false on the down event
        // means no further events of that gesture arrive here.
        if (!isEnabled() || mCompleted || mMaskCanvas == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 刮的时候外层ScrollView不拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                // Each gesture starts a new path; earlier strokes are already cleared in the
                // bitmap and are not drawn again.
                mPath.reset();
                mPath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(event.getX(), event.getY());
                // The whole path since the down event is drawn on each move; clearing pixels that
                // are already clear changes nothing.
                mMaskCanvas.drawPath(mPath, mErasePaint);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Draws the path once more before the erased area is measured.
                mMaskCanvas.drawPath(mPath, mErasePaint);
                checkErased();
                break;
        }
        return true;
    }

    private void checkErased() {
        // Reads every pixel of the bitmap, so the cost grows with the view's area, and this runs
        // on every finger lift.
        int w = mMaskBitmap.getWidth();
        int h = mMaskBitmap.getHeight();
        int[] pixels = new int[w * h];
        mMaskBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int erased = 0;
        for (int pixel : pixels) {
            // Only an alpha of exactly zero counts as erased; partly transparent anti-aliased
            // stroke edges do not.
            if (Color.alpha(pixel) == 0) {
                erased++;
            }
        }
        // For example, a 200x100 coating needs at least 10000 of its 20000 pixels to be
        // transparent.
        if (erased >= pixels.length * THRESHOLD) {
            mCompleted = true;
            mMaskBitmap.eraseColor(Color.TRANSPARENT);
            invalidate();
            // The listener runs after the coating is cleared and after mCompleted already blocks
            // further touches.
            if (mListener != null) {
                mListener.onScratchComplete();
            }
        } else {
            invalidate();
        }
    }

    public interface OnScratchListener {
        void onScratchComplete();
    }
}
