// Stand-in for the app's game server (not served here): web pages: invite, third-party settings, charge game, lottery, turntable.
package stubserver;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WebRoutes {

    /** The WeChat app id of the key third_application_setting. */
    public static final String WX_APP_ID = "wx1a2b3c4d5e6f7a8b";
    private static final int CHARGE_GAME_DAILY_TIMES = 10;
    /** Coins a user needs to withdraw (0.30 yuan). */
    private static final int WITHDRAWAL_MIN = 3000;

    /** One user's progress on the pages. */
    private static final class Pages {
        final Random random = new Random();
        String chargeDate = "";
        int chargeClaims;
        int chargeReceived;
        int drawTimes;
        final Set<String> openedTasks = new HashSet<>();
    }

    private static final Map<State.User, Pages> PAGES = new ConcurrentHashMap<>();

    private WebRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        PAGES.clear();
        MineRoutes.SETTINGS.put("third_application_setting", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("wx_app_id", WX_APP_ID);
            call.ok(data);
        });
        // The page shared through WeChat; the share picture is an app drawable (the stand-in serves no files).
        routes.put("api/invite_help/url", call -> {
            if (call.user() == null) {
                return;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("invite_title", "帮我助力，一起赚现金");
            data.put("invite_desc", "充电就能赚钱，快来帮我助力吧");
            data.put("invite_img", "android.resource://com.lanvatra.cdyl/drawable/ic_task_type_hot");
            data.put("url", "http://app-api.example:443/webview/invite.html?help_id=" + call.params.get("help_id"));
            call.ok(data);
        });
        // amount: coins the page's charge game awarded; a day allows CHARGE_GAME_DAILY_TIMES claims.
        routes.put("api/charging_game/receive", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            int amount = parse(call.params.get("amount"));
            Pages pages = pages(user);
            String today = LocalDate.now().toString();
            if (!today.equals(pages.chargeDate)) {
                pages.chargeDate = today;
                pages.chargeClaims = 0;
                pages.chargeReceived = 0;
            }
            if (amount <= 0) {
                call.fail(2008, "参数错误");
                return;
            }
            if (pages.chargeClaims >= CHARGE_GAME_DAILY_TIMES) {
                call.fail(2008, "今日领取次数已用完");
                return;
            }
            pages.chargeClaims++;
            pages.chargeReceived += amount;
            user.balance += amount;
            // Money fields in cents (100 coins make 1 cent).
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("daily_times", CHARGE_GAME_DAILY_TIMES);
            data.put("available_times", CHARGE_GAME_DAILY_TIMES - pages.chargeClaims);
            data.put("next_amount", 80 + pages.random.nextInt(21));
            data.put("next_amount_cache_key", UUID.randomUUID().toString());
            data.put("balance", user.balance / 100);
            data.put("current_received_amount", pages.chargeReceived / 100);
            data.put("valid_range", Arrays.asList(80, 100));
            data.put("unreceived_amount", Arrays.asList(0, 0));
            call.ok(data);
        });
        // One more lottery draw for a watched video.
        routes.put("api/draw_gift/receive", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            if (!"video_reward_times".equals(call.params.get("task_name"))) {
                call.fail(2008, "参数错误");
                return;
            }
            pages(user).drawTimes++;
            call.ok(new LinkedHashMap<>());
        });
        // The turntable's ad red packet.
        routes.put("api/lucky_draw/receive_redpacket", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            int amount = 100 + pages(user).random.nextInt(201);
            user.balance += amount;
            Map<String, Object> data = redPacket(user, amount);
            data.put("amount", amount);
            call.ok(data);
        });
        // A task's red packet, once per task.
        routes.put("api/lucky_draw/receive", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            String task = call.params.get("task_name");
            if (task == null || task.isEmpty()) {
                call.fail(2008, "参数错误");
                return;
            }
            Pages pages = pages(user);
            if (!pages.openedTasks.add(task)) {
                call.fail(2008, "红包已领取");
                return;
            }
            int amount = 100 + pages.random.nextInt(201);
            user.balance += amount;
            Map<String, Object> data = redPacket(user, amount);
            data.put("reward", String.valueOf(amount));
            call.ok(data);
        });
    }

    /**
     * What the turntable page's own draw does on the server (the page calls it, not the app):
     * grants coins to the token's user and returns the reward_doubling_id that api/reward_doubling takes.
     */
    public static String drawCoins(String token, int amount) {
        return String.valueOf(CommonRoutes.grant(StubServer.state().byToken.get(token), amount));
    }

    private static Pages pages(State.User user) {
        return PAGES.computeIfAbsent(user, u -> new Pages());
    }

    private static Map<String, Object> redPacket(State.User user, int amount) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rmb", String.format("%.2f", amount / 10000.0));
        data.put("goldToRmb", 10000);
        data.put("balance", user.balance);
        data.put("balanceRmb", user.money());
        data.put("withdrawal_need_money", String.format("%.2f", Math.max(0, WITHDRAWAL_MIN - user.balance) / 10000.0));
        return data;
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
