package com.lanvatra.cdyl.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

public class Blur {

    public static void blur(Context context, Bitmap bkg, View view) {
        // The scaled size below truncates to int, so it is kept at least 1 px: a side under 8 px
        // would otherwise give a zero width or height and make createBitmap throw.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }

        float radius = 2;
        // An 800x400 view gives a 100x50 overlay; a radius of 2 there spreads over about 16 px at
        // full size.
        float scaleFactor = 8;
        // Draw a scaled-down copy of the background at the view's position before blurring
        Bitmap overlay = Bitmap.createBitmap(Math.max(1, (int) (view.getWidth() / scaleFactor)), Math.max(1, (int) (view.getHeight() / scaleFactor)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Translate before scale, so the offset is in overlay pixels: a view at left 160 shifts
        // the background by 20 before the 1/8 scale is applied.
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);

        overlay = blur(context, overlay, (int) radius);

        view.setBackground(new BitmapDrawable(context.getResources(), overlay));
    }

    public static Bitmap blur(Context context, Bitmap sentBitmap, int radius) {
        // The result goes into a mutable copy, so the caller's bitmap is left unchanged and a new
        // bitmap is returned.
        Bitmap bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);

        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, sentBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        Allocation output = Allocation.createTyped(rs, input.getType());
        // U8_4 expects four bytes per pixel, matching the ARGB_8888 overlay; the radius must be in
        // (0, 25].
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setRadius(radius);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(bitmap);
        script.destroy();
        output.destroy();
        input.destroy();
        rs.destroy();
        return bitmap;
    }

}
