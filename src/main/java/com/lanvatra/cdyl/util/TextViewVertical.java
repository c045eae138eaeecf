/*
 * Draws a string as a vertical column of single characters, each centred horizontally, using a
 * paint set up from the text size and colour attributes. Measuring and drawing use the same line
 * height, descent minus ascent, so the measured height matches what onDraw lays out. setText
 * triggers both a relayout and a redraw.
 */
package com.lanvatra.cdyl.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 竖排文字，每个字一行，水平居中。读取 android:textSize 和 android:textColor
 */
public class TextViewVertical extends View {

    /**
     * The TypedArray indices follow this order: 0 is text size and 1 is text colour.
     */
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";

    public TextViewVertical(Context context) {
        this(context, null);
    }

    public TextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // Falls back to 14sp, converted to pixels for the current display, when no text size is
        // given.
        mPaint.setTextSize(a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics())));
        mPaint.setColor(a.getColor(1, Color.BLACK));
        a.recycle();
        // Centre alignment makes the x passed to drawText the middle of each glyph, which is why
        // onDraw passes the centre of the content area.
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width fits one sample character plus padding, and every character is assumed to be
        // no wider than it.
        int width = (int) Math.ceil(mPaint.measureText("字")) + getPaddingLeft() + getPaddingRight();
        // Height is line height times character count. For example, 3 characters with a 20px line
        // height and no padding measure 60px.
        int height = (int) Math.ceil(lineHeight() * mText.length()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // Ascent is negative, so subtracting it puts the first baseline one ascent below the top
        // padding.
        float y = getPaddingTop() - mPaint.getFontMetrics().ascent;
        for (int i = 0; i < mText.length(); i++) {
            // Draws only character i, then moves the baseline down by one line height for the next
            // row.
            canvas.drawText(mText, i, i + 1, x, y, mPaint);
            y += lineHeight();
        }
    }

    private float lineHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }
}
