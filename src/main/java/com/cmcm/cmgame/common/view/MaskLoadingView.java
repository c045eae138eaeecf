package com.cmcm.cmgame.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dark mask over a game tile that clears from the bottom as the game's first packet loads.
 */
public class MaskLoadingView extends View {
    private final Paint paint = new Paint();
    /**
     * -1 means idle and 0 to 99 means loading. 100 or more draws no mask.
     */
    private int progress = -1;

    public MaskLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x99000000);
    }

    // True while a load is under way
    public boolean isLoading() {
        return progress >= 0 && progress < 100;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        progress = -1;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isLoading()) {
            // The mask covers the top (100 - progress) percent: at 30 on a 200px view it covers
            // the top 140px.
            canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - progress) / 100f, paint);
        }
    }
}
