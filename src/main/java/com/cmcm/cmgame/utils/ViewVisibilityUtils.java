package com.cmcm.cmgame.utils;

import android.graphics.Rect;
import android.view.View;

public class ViewVisibilityUtils {

    // True when at least the given fraction of the view's area is on screen
    public static boolean isVisibleEnough(View view, float fraction) {
        Rect rect = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        // The product is a long so that large views do not overflow int.
        long area = (long) view.getWidth() * view.getHeight();
        // A zero-area view is never visible enough. For example, a 100x200 view with fraction 0.5
        // needs at least 10000 visible pixels.
        return area > 0 && rect.width() * (long) rect.height() >= area * fraction;
    }

    public static boolean isVisibleOnScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
