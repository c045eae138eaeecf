/*
 * Typed getters and setters over the single config preferences file, each resolving the file
 * through getSp; lists are stored as one JSON string and rebuilt with Gson using a runtime List
 * type.
 */
package com.lanvatra.cdyl.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences存取，统一使用Application的Context
 */
public class SpUtils {

    private static final String SP_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        // 字段初始化时传入的Context可能还是null，这时使用Application
        Context appContext = context != null ? context.getApplicationContext() : ContextUtil.getContext();
        return appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // This form defaults to an empty string, so callers cannot tell a missing key from a
        // stored empty value.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but the new value is visible to reads in this
        // process at once; every save method here works the same way.
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    /**
     * 以json保存List
     */
    public static <T> void setDataList(Context context, String key, List<T> list) {
        saveString(context, key, new Gson().toJson(list));
    }

    /**
     * 读取List，没有时返回空List
     */
    public static <T> List<T> getDataList(Context context, String key, Class<T> cls) {
        // Passing null as the default lets an absent key be told apart from stored text.
        String json = getString(context, key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // getParameterized builds List<cls> at runtime, so elements are created as cls instead of
        // Gson's generic maps. Stored text "null" parses to null and is replaced by an empty list.
        // Malformed JSON throws JsonSyntaxException to the caller.
        List<T> list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        return list != null ? list : new ArrayList<>();
    }
}
