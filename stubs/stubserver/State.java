// Stand-in for the app's game server (not served here): its in-memory data.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** What the stand-in remembers between requests, from its start to its stop. */
public final class State {

    public static final class User {
        public final String id;
        public final String channelId;
        public final String createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        /** 现金币 */
        public int balance;

        User(String id, String channelId) {
            this.id = id;
            this.channelId = channelId;
        }

        /** The balance in yuan (10000 coins make 1 yuan), as the app shows it. */
        public String money() {
            return String.format("%.2f", balance / 10000.0);
        }
    }

    public final Map<String, User> bySignature = new ConcurrentHashMap<>();
    public final Map<String, User> byToken = new ConcurrentHashMap<>();
    /** Form fields of every ad report (api/hour_stats_store), in arrival order. */
    public final List<Map<String, String>> adReports = Collections.synchronizedList(new ArrayList<>());
    /** Version number of the newest published app (api/index/setting, key version_android_setting). */
    public volatile int androidVersionNumber = 1;

    /** Gives the user a fresh token and returns it. */
    public String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, user);
        return token;
    }

    User register(String signature, String channelId) {
        User user = new User(String.valueOf(10000 + bySignature.size() + 1), channelId);
        bySignature.put(signature, user);
        return user;
    }
}
