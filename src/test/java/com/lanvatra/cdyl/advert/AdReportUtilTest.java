/*
 * Sends one ad report through AdReportUtil.adReport to the stub server and checks the fields the
 * server recorded, so that each positional argument is tied to its field name. The base URL goes
 * into a system property before the call. The report count is read first, so the new entry is
 * found at that index whatever earlier tests recorded.
 */
package com.lanvatra.cdyl.advert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdReportUtilTest {

    @Test
    public void reportReachesTheServerInTheServersFieldOrder() throws Exception {
        System.setProperty("api.base_url", StubServer.start());
        int before = StubServer.state().adReports.size();

        AdReportUtil.adReport(RuntimeEnvironment.getApplication(), "2", "9", "1", "1", "0");
        // The request completes off the main thread, so this loop drains the main looper and
        // sleeps 10 ms up to 500 times, about five seconds, and stops as soon as the list grows.
        for (int i = 0; i < 500 && StubServer.state().adReports.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Traced by position, the arguments "2", "9", "1", "1", "0" must arrive as category,
        // activity, platform, is_show and is_click, in that order.
        Map<String, String> expected = new HashMap<>();
        expected.put("ad_category_id", "2");
        expected.put("activity_id", "9");
        expected.put("ad_platform_id", "1");
        expected.put("is_show", "1");
        expected.put("is_click", "0");
        assertEquals(expected, StubServer.state().adReports.get(before));
    }
}
