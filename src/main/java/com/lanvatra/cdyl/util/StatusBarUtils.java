/*
 * Makes the activity's status bar transparent and lets content draw beneath it. Both public
 * methods build a set of system UI visibility flags and hand them to one private helper that
 * changes the window. The light-mode variant adds dark status bar icons only on API 23 and later.
 */
package com.lanvatra.cdyl.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏透明，内容延伸到状态栏下
 */
public class StatusBarUtils {

    /**
     * 透明状态栏，深色图标（6.0及以上）
     */
    public static void setMStatusBarLightMode(Activity activity) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        setStatusBar(activity, flags);
    }

    /**
     * 透明状态栏，浅色图标
     */
    public static void translucentStatusBar(Activity activity) {
        setStatusBar(activity, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private static void setStatusBar(Activity activity, int systemUiFlags) {
        Window window = activity.getWindow();
        // The translucent status flag must be cleared and the window must draw system bar
        // backgrounds; otherwise setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // This replaces, rather than merges, any visibility flags already set on the decor view.
        window.getDecorView().setSystemUiVisibility(systemUiFlags);
    }
}
