/*
 * Thin wrappers over one shared Gson instance, which Gson permits since it is thread-safe; parsing
 * catches only JsonSyntaxException, so other exceptions still reach the caller.
 */
package com.lanvatra.cdyl.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * 解析失败返回null
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String obj2Json(Object obj) {
        return GSON.toJson(obj);
    }
}
