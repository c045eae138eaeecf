/*
 * Writes an error's key, code and message to the error log under gamesdk_error.
 */
package com.cmcm.cmgame.report;

import android.util.Log;

public class ErrorReporter {

    public static void report(String key, int code, String msg) {
        Log.e("gamesdk_error", key + " code=" + code + " msg=" + msg);
    }
}
