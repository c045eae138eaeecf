/*
 * Checks UrlUtil.parse. Everything before the query becomes baseUrl, and each name=value pair is
 * URL-decoded into params. A URL with no query leaves params null, not an empty map, so callers
 * must check for null before looking up a name.
 */
package com.lanvatra.cdyl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UrlUtilTest {

    @Test
    public void parseSplitsAndDecodesParams() {
        UrlUtil.UrlEntity entity = UrlUtil.parse(
                "http://h.example/webview/a.html?rightTitle=%E8%A7%84%E5%88%99&rightUrl=http%3A%2F%2Fh.example%2Fr.html");

        assertEquals("http://h.example/webview/a.html", entity.baseUrl);
        assertEquals("规则", entity.params.get("rightTitle"));
        // The percent-encoded value of rightUrl comes back as a plain URL, so values are decoded
        // after the query is split.
        assertEquals("http://h.example/r.html", entity.params.get("rightUrl"));
    }

    @Test
    public void parseWithoutQueryHasNoParams() {
        assertNull(UrlUtil.parse("http://h.example/webview/a.html").params);
    }
}
