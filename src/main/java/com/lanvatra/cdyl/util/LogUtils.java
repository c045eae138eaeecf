/*
 * Forwards to android.util.Log at debug, error, info and warn levels under the fixed tag "cdyl",
 * except the two-argument d, which uses the caller's tag.
 */
package com.lanvatra.cdyl.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "cdyl";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
