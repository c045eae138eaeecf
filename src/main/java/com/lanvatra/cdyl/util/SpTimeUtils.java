/*
 * Lazily created singleton over the config_time preferences file. setInt stores the value together
 * with the save time under the key plus "_time". getInt checks that timestamp before trusting the
 * value.
 */
package com.lanvatra.cdyl.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按天保存的数据：只在保存当天有效，隔天读取返回默认值
 */
public class SpTimeUtils {

    private static final String SP_NAME = "config_time";
    private static final String SUFFIX_TIME = "_time";

    private static SpTimeUtils instance;

    private final SharedPreferences sp;

    private SpTimeUtils(Context context) {
        // Uses the application context, so the singleton keeps no caller activity; only the first
        // caller's context is ever used.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpTimeUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SpTimeUtils(context);
        }
        return instance;
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).putLong(key + SUFFIX_TIME, System.currentTimeMillis()).apply();
    }

    public int getInt(String key, int defValue) {
        // -1 marks a key never saved through setInt, e.g. "count" with no "count_time" entry,
        // which also yields defValue.
        long time = sp.getLong(key + SUFFIX_TIME, -1L);
        if (time == -1L || !TimeUtils.isSameDay(time, System.currentTimeMillis())) {
            return defValue;
        }
        return sp.getInt(key, defValue);
    }
}
