/*
 * Small helpers that switch a view between visible and either gone or invisible, and that set its
 * layout height.
 */
package com.lanvatra.cdyl.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * true 显示，false GONE
     */
    public static void setIsGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * true 显示，false INVISIBLE
     */
    public static void setIsVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static void setHeight(View view, int height) {
        // The view must already have layout params, or params is null here. Passing them back
        // through setLayoutParams makes the new height take effect.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
