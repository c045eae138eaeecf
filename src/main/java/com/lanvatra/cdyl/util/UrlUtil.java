/*
 * Splits a URL at the first question mark into a base address and a map of query parameters,
 * decoding each value as UTF-8.
 */
package com.lanvatra.cdyl.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UrlUtil {

    public static class UrlEntity {
        /**
         * 问号前的地址
         */
        public String baseUrl;
        /**
         * 参数，没有参数时为null
         */
        public Map<String, String> params;

        @Override
        public String toString() {
            return "baseUrl=" + baseUrl + ", params=" + params;
        }
    }

    /**
     * 拆分地址和参数，参数值做URL解码
     */
    public static UrlEntity parse(String url) {
        UrlEntity entity = new UrlEntity();
        int index = url.indexOf('?');
        // Without a question mark, params stays null.
        if (index < 0) {
            entity.baseUrl = url;
            return entity;
        }
        entity.baseUrl = url.substring(0, index);
        entity.params = new HashMap<>();
        // Pairs with no '=' or an empty key are skipped, a repeated key keeps its last value, and
        // keys are not decoded. For example, "a?x=1&y&x=%20" yields x mapped to a single space.
        for (String pair : url.substring(index + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                entity.params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        return entity;
    }

    private static String decode(String value) {
        try {
            // URLDecoder turns '+' into a space. A malformed escape such as "%zz" throws
            // IllegalArgumentException, which is not caught here. UTF-8 is always supported, so
            // the catch only satisfies the checked exception.
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
