package com.cmcm.cmgame.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread's message queue, so it runs later even when the caller is already
 * on the main thread.
 */
public class MainThreadUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
