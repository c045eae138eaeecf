// Stand-in for the app's game server (not served here): mine tab, withdrawal, WeChat binding, coupons, version setting.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * api/index/setting is one path for several answers chosen by its "key" parameter. This class routes
 * the path and answers the key version_android_setting; other routes classes add their keys from
 * their register() (in any order: the map is never cleared):
 * {@code MineRoutes.SETTINGS.put("some_key", call -> ...)}. A key nobody added fails with 2008.
 */
final class MineRoutes {

    /** Answers of api/index/setting by key; each answer decides itself whether it needs a login. */
    static final Map<String, StubServer.Route> SETTINGS = new ConcurrentHashMap<>();

    private static final int WECHAT_WAY_ID = 1;
    /** Cells of the withdraw grid: id, yuan, coins; the first is the newcomer's (once per user). */
    private static final Object[][] AMOUNTS = {
            {1, "0.3", 3000},
            {2, "1", 10000},
            {3, "5", 50000},
            {4, "10", 100000},
            {5, "20", 200000},
            {6, "50", 500000},
    };
    private static final int NEWCOMER_ID = 1;
    /** Coupons of a withdrawal can be taken for one day after it. */
    private static final long COUPON_SECONDS = 24 * 60 * 60;
    private static final String APK = "download/cdyl.apk";
    private static final String COUPON = "coupon/";
    private static final int[] COUPON_COLORS = {0xFF7043, 0x42A5F5, 0x66BB6A};

    /** One user's withdrawal side. */
    private static final class Account {
        boolean wechatBound;
        boolean newcomerUsed;
        /** Time of each withdrawal by its out_biz_no (the withdrawal_record_id of its coupons). */
        final Map<String, Long> records = new ConcurrentHashMap<>();
    }

    private static final Map<State.User, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_RECORD = new AtomicInteger(1);

    private MineRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        ACCOUNTS.clear();
        routes.put("api/index/setting", call -> {
            StubServer.Route answer = SETTINGS.get(String.valueOf(call.params.get("key")));
            if (answer == null) {
                call.fail(2008, "参数错误");
            } else {
                answer.answer(call);
            }
        });
        // Read by the app's update check too, which sends no token.
        SETTINGS.put("version_android_setting", call -> {
            int number = StubServer.state().androidVersionNumber;
            Map<String, Object> setting = new LinkedHashMap<>();
            setting.put("android_version_number", number);
            setting.put("android_version_name", number + ".0");
            setting.put("android_content", "修复已知问题，优化提现体验");
            setting.put("android_path", StubServer.start() + APK);
            setting.put("android_type", 1);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("version_android_setting", setting);
            call.ok(data);
        });
        // The stand-in's published app is a few bytes: enough for the download and the install prompt.
        routes.put(APK, call -> call.bytes("application/vnd.android.package-archive", new byte[]{'P', 'K', 3, 4}));
        for (int i = 0; i < COUPON_COLORS.length; i++) {
            int rgb = COUPON_COLORS[i];
            routes.put(COUPON + (i + 1) + ".png", call -> call.bytes("image/png", picture(rgb)));
        }
        routes.put("api/mine/index", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("balance", String.valueOf(user.balance));
            data.put("switch_money", user.money());
            call.ok(data);
        });
        routes.put("api/withdrawal_mode/index", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            if (!"wechat".equals(call.params.get("mode"))) {
                call.fail(2008, "提现方式不存在");
                return;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", WECHAT_WAY_ID);
            data.put("is_bind_wechat", account(user).wechatBound);
            call.ok(data);
        });
        routes.put("api/wechat/bind", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            String code = call.params.get("code");
            if (code == null || code.isEmpty()) {
                call.fail(2008, "参数错误");
                return;
            }
            account(user).wechatBound = true;
            call.ok(null);
        });
        routes.put("api/withdrawal/create", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Account account = account(user);
            List<Map<String, Object>> cells = new ArrayList<>();
            for (Object[] amount : AMOUNTS) {
                boolean newcomer = (int) amount[0] == NEWCOMER_ID;
                if (newcomer && account.newcomerUsed) {
                    continue;
                }
                Map<String, Object> cell = new LinkedHashMap<>();
                cell.put("id", amount[0]);
                cell.put("amount", amount[1]);
                cell.put("cash_beans", amount[2]);
                cell.put("if_first", newcomer ? 2 : 1);
                cells.add(cell);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("withdrawal_money", cells);
            data.put("notes", "新人可提现" + AMOUNTS[0][1] + "元一次，注册满10分钟后可提；10000现金币=1元");
            data.put("balance", String.valueOf(user.balance));
            data.put("switch_money", user.money());
            call.ok(data);
        });
        routes.put("api/withdrawal/store", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Account account = account(user);
            Object[] amount = amount(call.params.get("withdrawl_money_id"));
            if (!String.valueOf(WECHAT_WAY_ID).equals(call.params.get("withdrawal_mode_id")) || !account.wechatBound) {
                call.fail(2008, "请先绑定微信");
            } else if (amount == null || (int) amount[0] == NEWCOMER_ID && account.newcomerUsed) {
                call.fail(2008, "提现金额不存在");
            } else if (user.balance < (int) amount[2]) {
                call.fail(40003, "现金币余额不足");
            } else {
                user.balance -= (int) amount[2];
                if ((int) amount[0] == NEWCOMER_ID) {
                    account.newcomerUsed = true;
                }
                long now = System.currentTimeMillis();
                String outBizNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now))
                        + NEXT_RECORD.getAndIncrement();
                account.records.put(outBizNo, now);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("amount", amount[1]);
                data.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
                data.put("out_biz_no", outBizNo);
                call.ok(data);
            }
        });
        routes.put("api/coupon_record", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Long time = account(user).records.get(String.valueOf(call.params.get("withdrawal_record_id")));
            if (time == null) {
                call.fail(2008, "记录不存在");
                return;
            }
            List<Map<String, Object>> coupons = new ArrayList<>();
            coupons.add(coupon(1, "保温杯 304不锈钢 500ml", "10"));
            coupons.add(coupon(2, "纯棉毛巾 3条装", "5"));
            coupons.add(coupon(3, "无线蓝牙耳机", "20"));
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("data", coupons);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("lave_time", Math.max(0, COUPON_SECONDS - (System.currentTimeMillis() - time) / 1000));
            call.ok(data);
        });
    }

    private static Account account(State.User user) {
        return ACCOUNTS.computeIfAbsent(user, u -> new Account());
    }

    private static Object[] amount(String id) {
        for (Object[] amount : AMOUNTS) {
            if (String.valueOf(amount[0]).equals(id)) {
                return amount;
            }
        }
        return null;
    }

    /** Coupon pictures are plain colour blocks served above; the coupon pages are not served. */
    private static Map<String, Object> coupon(int id, String title, String amount) throws IOException {
        Map<String, Object> coupon = new LinkedHashMap<>();
        coupon.put("pict_url", StubServer.start() + COUPON + id + ".png");
        coupon.put("title", title);
        coupon.put("coupon_amount", amount);
        coupon.put("coupon_share_url", StubServer.start() + COUPON + id);
        return coupon;
    }

    private static byte[] picture(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
