/*
 * Pixels to dp using system density, rounded: 101 px at density 3 is 33.67, and adding 0.5 then
 * truncating gives 34.
 */
package com.lanvatra.cdyl.util;

import android.content.res.Resources;

public class SizeUtils {

    public static int px2dp(int px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
