/*
 * Keeps the login token in SpUtils preferences under "token"; login state is whether the stored
 * token, or the empty default when none was saved, passes StringUtils.notEmpty.
 */
package com.lanvatra.cdyl.util;

public class LoginUtils {

    private static final String KEY_TOKEN = "token";

    public static void saveToken(String token) {
        SpUtils.saveString(ContextUtil.getContext(), KEY_TOKEN, token);
    }

    public static String getToken() {
        return SpUtils.getString(ContextUtil.getContext(), KEY_TOKEN);
    }

    public static boolean isLogin() {
        return StringUtils.notEmpty(getToken());
    }
}
