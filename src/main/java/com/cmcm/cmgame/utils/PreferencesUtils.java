/*
 * Reads and writes ints and strings in the SDK's private preferences file. Writes use apply, so
 * they are saved asynchronously.
 */
package com.cmcm.cmgame.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

    private static SharedPreferences prefs() {
        // ActivityHolder.setActivity must have run first, because the app context is null before
        // that.
        return ActivityHolder.getAppContext().getSharedPreferences("cmgamesdk_prefs", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
