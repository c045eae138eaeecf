/*
 * Throttles clicks across the whole app: one shared timestamp lets a call through only when more
 * than 2000 ms have passed since the last accepted call.
 */
package com.lanvatra.cdyl.util;

public class FastClickUtils {

    private static long mLastClickTime;
    private static long DELAY_TIME = 1000*2;//延时时间

    public static boolean isNotFastClick() {
        long time = System.currentTimeMillis();
        if (time - mLastClickTime > DELAY_TIME) {
            mLastClickTime = time;
            return true;
        }
        return false;
    }

}
