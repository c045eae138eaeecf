/*
 * Looks up the platform dimension status_bar_height by name and returns its pixel size, or 0 when
 * getIdentifier finds no such resource; the no-argument form uses ContextUtil's context.
 */
package com.lanvatra.cdyl.util;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {

    public static int getStatusBarHeight() {
        return getStatusBarHeight(ContextUtil.getContext());
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
