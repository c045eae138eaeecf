// Stand-in for the app's game server (not served here): ad platform weights and ad reports.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AdvertRoutes {

    private AdvertRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        // Platform weights per ad kind: "1" video, "2" splash, "3" feed, "4" banner.
        // Platforms: "1" CSJ, "2" GDT, "4" Meishu (video only).
        routes.put("api/get_ad_rate", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("1", weights("1", "2", "2", "1", "4", "1"));
            data.put("2", weights("1", "1", "2", "1"));
            data.put("3", weights("1", "1", "2", "1"));
            data.put("4", weights("1", "1", "2", "1"));
            call.ok(data);
        });
        routes.put("api/hour_stats_store", call -> {
            StubServer.state().adReports.add(new HashMap<>(call.params));
            call.ok(null);
        });
    }

    /** Pairs of platform id and weight. */
    private static List<Map<String, String>> weights(String... pairs) {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("ad_platform_id", pairs[i]);
            item.put("rate", pairs[i + 1]);
            list.add(item);
        }
        return list;
    }
}
