/*
 * Null-safe emptiness checks, plus a URL cleanup that collapses repeated slashes in the path only.
 */
package com.lanvatra.cdyl.util;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean notEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 网页地址路径中的重复斜杠合并为一个，如 "http://host//webview/a.html" 变为 "http://host/webview/a.html"，参数部分不变
     */
    public static String getWebViewUrl(String url) {
        int start = url.indexOf("://");
        // Skipping past "://" keeps the scheme's double slash. With no scheme, everything before
        // the query is cleaned, so "a//b?x=1" becomes "a/b?x=1". The url must not be null.
        start = start < 0 ? 0 : start + 3;
        int end = url.indexOf('?');
        end = end < 0 ? url.length() : end;
        return url.substring(0, start) + url.substring(start, end).replaceAll("/{2,}", "/") + url.substring(end);
    }
}
