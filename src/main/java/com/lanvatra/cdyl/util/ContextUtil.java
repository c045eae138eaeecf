/*
 * Gives static access to the application Context held by BaseApplication; the private constructor
 * throws, so no instance can be made.
 */
package com.lanvatra.cdyl.util;

import android.content.Context;

import com.lanvatra.cdyl.base.BaseApplication;

public class ContextUtil {

    private ContextUtil() {
        throw new UnsupportedOperationException("ContextUtil can't be instantiated!");
    }

    public static Context getContext() {
        return BaseApplication.getAppContext();
    }
}
