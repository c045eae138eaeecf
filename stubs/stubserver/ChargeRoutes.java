// Stand-in for the app's game server (not served here): home tab: index data, red packets, sign-in, tasks.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

final class ChargeRoutes {

    /** Charging reward: "+BEAT" every INTERVAL s; one claim takes at most PER_CLAIM, a day at most PER_DAY. */
    private static final int RECHARGE_INTERVAL = 5;
    private static final int RECHARGE_BEAT = 10;
    private static final int RECHARGE_PER_CLAIM = 500;
    private static final int RECHARGE_PER_DAY = 2000;
    /** Lucky coin and time-limited coin: delay in s, amount range, multiple. */
    private static final int[] LUCKY = {60, 20, 80, 0};
    private static final int[] LIMIT = {90, 50, 150, 3};
    private static final int[] CASH = {10, 50};
    /** Seven-day sign-in: the first sign-in of a day pays the day's reward (day 7 is a red packet). */
    private static final int[] SIGN_REWARDS = {100, 150, 200, 250, 300, 350, 1000};
    private static final int SIGN_TIMES_PER_DAY = 3;
    private static final int SIGN_INTERVAL = 120;
    /** Later sign-ins of the same day pay a random amount in this range. */
    private static final int[] SIGN_AGAIN = {20, 50};
    private static final int SIGN_DOUBLE = 2;
    private static final int SENIOR_MULTIPLE = 3;
    private static final double WITHDRAW_MIN_RMB = 0.3;
    /** The newcomer red packet: WITHDRAW_MIN_RMB yuan in coins (10000 a yuan), paid on registration. */
    static final int NEW_USER_REWARD = (int) Math.round(WITHDRAW_MIN_RMB * 10000);

    /** One user's home tab. */
    private static final class Home {
        int signedDays;
        String lastSignDate = "";
        int signsToday;
        long nextSignAt;
        String rechargeDate = "";
        int rechargeToday;

        /** Days of the running streak (0 once a day was missed). */
        int streak() {
            LocalDate today = LocalDate.now();
            return lastSignDate.equals(today.toString()) || lastSignDate.equals(today.minusDays(1).toString()) ? signedDays : 0;
        }

        int timesLeft() {
            return LocalDate.now().toString().equals(lastSignDate) ? SIGN_TIMES_PER_DAY - signsToday : SIGN_TIMES_PER_DAY;
        }

        /** -1 when no sign-in is left today, else the seconds until the next one. */
        long secondsToSign() {
            return timesLeft() <= 0 ? -1 : Math.max(0, (nextSignAt - System.currentTimeMillis() + 999) / 1000);
        }

        int rechargedToday() {
            return LocalDate.now().toString().equals(rechargeDate) ? rechargeToday : 0;
        }
    }

    private ChargeRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        Map<State.User, Home> homes = new ConcurrentHashMap<>();
        Random random = new Random();

        // The newcomer red packet shown on a first login, in yuan (AccountRoutes credits it on registration).
        MineRoutes.SETTINGS.put("registered_red_packet_setting", call -> {
            Map<String, Object> setting = new LinkedHashMap<>();
            setting.put("receive_amount", String.valueOf(NEW_USER_REWARD / 10000.0));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("registered_red_packet_setting", setting);
            call.ok(data);
        });

        routes.put("api/index/index_data", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Home home = homes.computeIfAbsent(user, u -> new Home());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("consecutive_signed_in_days", home.streak());
            data.put("can_sign_in_now", home.secondsToSign() == 0);
            data.put("next_sign_in_seconds", home.secondsToSign());
            data.put("balance", String.valueOf(user.balance));
            data.put("rmb", user.money());
            data.put("golden_bean_setting", coinSetting(LUCKY));
            data.put("time_limit_coin_setting", coinSetting(LIMIT));
            Map<String, Object> setting = new LinkedHashMap<>();
            setting.put("every_day_amount_max", String.valueOf(RECHARGE_PER_DAY));
            setting.put("every_time_amount_max", String.valueOf(RECHARGE_PER_CLAIM));
            setting.put("every_time_beat_amount", String.valueOf(RECHARGE_BEAT));
            setting.put("every_time_interval_seconds", String.valueOf(RECHARGE_INTERVAL));
            Map<String, Object> recharge = new LinkedHashMap<>();
            recharge.put("if_today_reward_max", home.rechargedToday() >= RECHARGE_PER_DAY);
            recharge.put("recharge_reward_setting", setting);
            data.put("recharge_info", recharge);
            call.ok(data);
        });

        // type: recharge (charging reward), golden_bean (lucky coin), time_limit_gold_coin, cash (floating button).
        routes.put("api/red_packets/receive", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Home home = homes.computeIfAbsent(user, u -> new Home());
            String type = String.valueOf(call.params.get("type"));
            int amount;
            try {
                amount = Integer.parseInt(call.params.get("amount"));
            } catch (NumberFormatException e) {
                amount = -1;
            }
            switch (type) {
                case "recharge":
                    int left = RECHARGE_PER_DAY - home.rechargedToday();
                    if (left <= 0) {
                        call.fail(2008, "今日充电奖励已达上限");
                        return;
                    }
                    if (amount <= 0 || amount > RECHARGE_PER_CLAIM) {
                        call.fail(2008, "暂无可领取的充电奖励");
                        return;
                    }
                    amount = Math.min(amount, left);
                    home.rechargeToday = home.rechargedToday() + amount;
                    home.rechargeDate = LocalDate.now().toString();
                    break;
                case "golden_bean":
                case "time_limit_gold_coin":
                    int[] setting = type.equals("golden_bean") ? LUCKY : LIMIT;
                    if (amount < setting[1] || amount > setting[2]) {
                        call.fail(2008, "金币已失效");
                        return;
                    }
                    break;
                case "cash":
                    amount = CASH[0] + random.nextInt(CASH[1] - CASH[0] + 1);
                    break;
                default:
                    call.fail(2008, "参数错误");
                    return;
            }
            int doublingId = CommonRoutes.grant(user, amount);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("amount", amount);
            data.put("rmb", String.format("%.4f", amount / 10000.0));
            data.put("reward_doubling_id", doublingId);
            data.put("reward_doubling_type", type);
            data.put("balance", String.valueOf(user.balance));
            data.put("balance_rmb", user.money());
            call.ok(data);
        });

        routes.put("api/signIn/sign_in_centre", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Home home = homes.computeIfAbsent(user, u -> new Home());
            int streak = home.streak();
            int total = 0;
            List<Map<String, Object>> conf = new ArrayList<>();
            for (int day = 1; day <= SIGN_REWARDS.length; day++) {
                int reward = SIGN_REWARDS[day - 1];
                total += reward;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("day", day);
                item.put("reward", "现金币");
                item.put("reward_value", String.valueOf(reward));
                item.put("is_sign_in", day <= streak ? 1 : 2);
                item.put("date", LocalDate.now().plusDays(day - streak - 1).toString());
                item.put("rmb", String.format("%.2f", reward / 10000.0));
                item.put("advanced_reward", String.valueOf(reward * SENIOR_MULTIPLE));
                item.put("reward_type", day == SIGN_REWARDS.length ? 1 : 2);
                conf.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_sign_in_open", 1);
            data.put("total_rmb", String.format("%.2f", total / 10000.0));
            data.put("next_sign_in_seconds", String.valueOf(home.secondsToSign()));
            data.put("available_times", String.valueOf(Math.max(0, home.timesLeft())));
            data.put("is_double", String.valueOf(SIGN_DOUBLE));
            data.put("multiple_sign_in_receive_amount_max", SIGN_AGAIN[1]);
            data.put("multiple_sign_in_receive_amount_min", SIGN_AGAIN[0]);
            data.put("daily_sign_in_times", SIGN_TIMES_PER_DAY);
            data.put("daily_sign_in_interval_seconds", SIGN_INTERVAL);
            data.put("advanced_sign_in_reward_rmb", SENIOR_MULTIPLE);
            data.put("notes", "每天可签到" + SIGN_TIMES_PER_DAY + "次，连续签到奖励更多");
            data.put("conf", conf);
            call.ok(data);
        });

        // advanced=1: senior sign-in (after a video) pays SENIOR_MULTIPLE times; 0: common sign-in, doubled later.
        routes.put("api/signIn/sign_in", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Home home = homes.computeIfAbsent(user, u -> new Home());
            long wait = home.secondsToSign();
            if (wait != 0) {
                call.fail(2008, wait < 0 ? "今日签到次数已用完" : "签到冷却中");
                return;
            }
            LocalDate today = LocalDate.now();
            int amount;
            if (today.toString().equals(home.lastSignDate)) {
                home.signsToday++;
                amount = SIGN_AGAIN[0] + random.nextInt(SIGN_AGAIN[1] - SIGN_AGAIN[0] + 1);
            } else {
                home.signedDays = home.streak() % SIGN_REWARDS.length + 1;
                home.signsToday = 1;
                home.lastSignDate = today.toString();
                amount = SIGN_REWARDS[home.signedDays - 1];
            }
            home.nextSignAt = System.currentTimeMillis() + SIGN_INTERVAL * 1000L;
            boolean senior = "1".equals(call.params.get("advanced"));
            if (senior) {
                amount *= SENIOR_MULTIPLE;
            }
            int doublingId = CommonRoutes.grant(user, amount);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("amount", String.valueOf(amount));
            data.put("rmb", String.format("%.4f", amount / 10000.0));
            data.put("reward_doubling_id", doublingId);
            data.put("reward_doubling_type", "sign_in");
            data.put("withdrawal_need_money", String.format("%.2f", Math.max(0, WITHDRAW_MIN_RMB - user.balance / 10000.0)));
            data.put("balance", String.valueOf(user.balance));
            data.put("is_double", senior ? 0 : SIGN_DOUBLE);
            call.ok(data);
        });

        // jump_url: a step name (idiom, scratch, lottery, game), a web page or an APK; need_token 2 = page without the token.
        routes.put("api/task/task_centre", call -> {
            if (call.user() == null) {
                return;
            }
            List<Map<String, Object>> daily = new ArrayList<>();
            daily.add(task("idiom", 1, "猜成语", "答对成语领现金币", 100));
            daily.add(task("scratch", 1, "刮现金", "刮出图案领现金币", 100));
            daily.add(task("lottery", 1, "幸运抽奖", "每天抽奖赢大礼", 200));
            daily.add(task("game", 1, "玩游戏", "畅玩小游戏领现金币", 150));
            List<Map<String, Object>> limited = new ArrayList<>();
            limited.add(task("http://app-api.example:443/webview/invite.html", 1, "邀请好友", "每邀请一位好友得现金币", 3000));
            limited.add(task("http://app-api.example:443/webview/news.html", 2, "看资讯", "阅读资讯领现金币", 50));
            limited.add(task("http://app-api.example:443/download/charge_helper.apk", 1, "下载试玩", "下载并试玩应用", 500));
            Map<String, Object> taskList = new LinkedHashMap<>();
            taskList.put("daily_task", daily);
            taskList.put("limited_task", limited);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("taskList", taskList);
            call.ok(data);
        });
    }

    private static Map<String, Object> coinSetting(int[] setting) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("interval_seconds", String.valueOf(setting[0]));
        map.put("receive_amount_min", String.valueOf(setting[1]));
        map.put("receive_amount_max", String.valueOf(setting[2]));
        map.put("double_num", String.valueOf(setting[3]));
        return map;
    }

    private static Map<String, Object> task(String jumpUrl, int needToken, String name, String description, int amount) {
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("jump_url", jumpUrl);
        task.put("need_token", needToken);
        task.put("img", "android.resource://com.lanvatra.cdyl/drawable/shape_icon_oval");
        task.put("name", name);
        task.put("description", description);
        task.put("amount", amount);
        return task;
    }
}
