// Stand-in for the app's game server (not served here): the scratch-card game paths.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class ScratchRoutes {

    private static final int TIMES_PER_STAGE = 10;
    private static final int GOLD_TIMES_PER_DAY = 5;
    /** Reward for 1..6 valid elements on one card. */
    private static final int[] STAGE_REWARDS = {10, 20, 50, 100, 200, 500};
    private static final int[] SIGN_REWARDS = {100, 200, 300, 400, 500, 600, 1000};
    /** Every third element scratch, from the first, reveals a mysterious gift. */
    private static final int GIFT_EVERY = 3;
    private static final int GIFT_AMOUNT = 88;
    private static final String DOUBLING_TYPE = "scratch_card";
    /** Element pictures (served below as plain coloured discs); picture 1 is the valid one. */
    private static final String IMAGE = "static/scratch/element_";
    private static final int[] IMAGE_COLORS = {0xE53935, 0x1E88E5, 0x43A047, 0x8E24AA, 0xFB8C00, 0x00897B};
    private static final String AVATAR = "static/scratch/avatar.png";
    private static final String RULES = "每轮可刮" + TIMES_PER_STAGE + "张卡，次数用完后等待下一轮刷新\n"
            + "刮开后集到的图案越多，奖励越高，集满6个得" + STAGE_REWARDS[5] + "现金币\n"
            + "金币卡每天可刮" + GOLD_TIMES_PER_DAY + "次\n"
            + "刮出神秘礼盒可额外领取现金币";

    private static final Map<State.User, Game> GAMES = new ConcurrentHashMap<>();

    /** One user's game. */
    public static final class Game {
        final Random random = new Random();
        public int elementTimes = TIMES_PER_STAGE;
        LocalDateTime stageEnd = nextHour();
        int scratched;
        String elementKey;
        /** Picture numbers of the six cells; 1 is the valid element. */
        int[] card;
        String goldDate = "";
        int goldTimes;
        String goldKey;
        int goldAmount;
        String giftKey;
        public int signedDays;
        String lastSignDate = "";

        Game() {
            newCard();
            newGold();
        }

        void newCard() {
            card = new int[6];
            for (int i = 0; i < card.length; i++) {
                card[i] = 2 + random.nextInt(5);
            }
            int valid = 1 + random.nextInt(3);
            while (valid > 0) {
                int i = random.nextInt(6);
                if (card[i] != 1) {
                    card[i] = 1;
                    valid--;
                }
            }
            elementKey = UUID.randomUUID().toString();
        }

        void newGold() {
            goldAmount = 10 + random.nextInt(91);
            goldKey = UUID.randomUUID().toString();
        }

        /** Starts a new stage each full hour and a new gold day each date. */
        void refresh() {
            if (!LocalDateTime.now().isBefore(stageEnd)) {
                elementTimes = TIMES_PER_STAGE;
                stageEnd = nextHour();
            }
            String today = LocalDate.now().toString();
            if (!today.equals(goldDate)) {
                goldDate = today;
                goldTimes = GOLD_TIMES_PER_DAY;
            }
        }

        List<Map<String, Object>> cardImages(boolean withValid) throws IOException {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int picture : card) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("image_url", url(IMAGE + picture + ".png"));
                if (withValid) {
                    item.put("is_valid", picture == 1);
                }
                list.add(item);
            }
            return list;
        }

        int validCount() {
            int n = 0;
            for (int picture : card) {
                if (picture == 1) {
                    n++;
                }
            }
            return n;
        }

        boolean signedToday() {
            return LocalDate.now().toString().equals(lastSignDate);
        }
    }

    private ScratchRoutes() {
    }

    /** The user's game, created on first use. */
    public static Game game(State.User user) {
        return GAMES.computeIfAbsent(user, u -> new Game());
    }

    /** The stand-in's own address for a picture path. */
    private static String url(String path) throws IOException {
        return StubServer.start() + path;
    }

    private static byte[] disc(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(rgb));
        g.fillOval(8, 8, 80, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static LocalDateTime nextHour() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.HOURS).plusHours(1);
    }

    static void register(Map<String, StubServer.Route> routes) {
        for (int i = 0; i < IMAGE_COLORS.length; i++) {
            int rgb = IMAGE_COLORS[i];
            routes.put(IMAGE + (i + 1) + ".png", call -> call.bytes("image/png", disc(rgb)));
        }
        routes.put(AVATAR, call -> call.bytes("image/png", disc(0x90A4AE)));

        routes.put("api/scratch_card_games/home", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Game game = game(user);
            game.refresh();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("element_quantity_times_per_stage", TIMES_PER_STAGE);
            data.put("element_quantity_available_times", game.elementTimes);
            data.put("element_quantity_ranking_daily_champion_reward_rmb", 10);
            data.put("max_quantity_stage_quantity", STAGE_REWARDS.length);
            data.put("max_quantity_stage_reward_text", String.valueOf(STAGE_REWARDS[STAGE_REWARDS.length - 1]));
            data.put("max_quantity_stage_reward_type_text", "现金币");
            data.put("balance", user.balance);
            data.put("gold_times_per_day", GOLD_TIMES_PER_DAY);
            data.put("gold_available_times", game.goldTimes);
            data.put("event_rules", RULES);
            data.put("element_quantity_next_refresh_seconds", (int) ChronoUnit.SECONDS.between(LocalDateTime.now(), game.stageEnd));
            data.put("valid_element_image_url", url(IMAGE + "1.png"));
            data.put("pre_scratch_quantity_cache_key", game.elementKey);
            data.put("pre_scratch_gold_amount", String.valueOf(game.goldAmount));
            data.put("pre_scratch_gold_amount_cache_key", game.goldKey);
            List<Map<String, Object>> stages = new ArrayList<>();
            for (int i = 0; i < STAGE_REWARDS.length; i++) {
                Map<String, Object> stage = new LinkedHashMap<>();
                stage.put("quantity", i + 1);
                stage.put("reward_type", 1);
                stage.put("reward_amount", String.valueOf(STAGE_REWARDS[i]));
                stages.add(stage);
            }
            data.put("quantity_stage_rewards", stages);
            List<Map<String, Object>> messages = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("avatar", url(AVATAR));
                message.put("content", "用户1" + (3 + i) + "**8刮出" + (i + 2) + "个图案，获得" + STAGE_REWARDS[i + 1] + "现金币");
                messages.add(message);
            }
            data.put("winnings_messages", messages);
            data.put("pre_scratch_elements", game.cardImages(true));
            call.ok(data);
        });

        routes.put("api/scratch_card_games/element_quantity/scratch", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Game game = game(user);
            game.refresh();
            if (game.elementTimes <= 0) {
                call.fail(2008, "本轮刮卡次数已用完");
                return;
            }
            if (!game.elementKey.equals(call.params.get("quantity_cache_key"))) {
                call.fail(2008, "卡片已失效，请刷新");
                return;
            }
            game.elementTimes--;
            game.scratched++;
            int quantity = game.validCount();
            int amount = STAGE_REWARDS[quantity - 1];
            int doublingId = CommonRoutes.grant(user, amount);
            game.newCard();
            Map<String, Object> gift = new LinkedHashMap<>();
            boolean hasGift = game.scratched % GIFT_EVERY == 1;
            game.giftKey = hasGift ? UUID.randomUUID().toString() : null;
            gift.put("is_display", hasGift);
            gift.put("type", hasGift ? 1 : 0);
            gift.put("is_need_receive", hasGift);
            gift.put("amount", String.valueOf(hasGift ? GIFT_AMOUNT : 0));
            gift.put("amount_cache_key", hasGift ? game.giftKey : "");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("available_times", game.elementTimes);
            data.put("quantity", quantity);
            data.put("reward_amount", amount);
            data.put("reward_type", 1);
            data.put("reward_type_text", "现金币");
            data.put("is_double", 2);
            data.put("pre_scratch_quantity_cache_key", game.elementKey);
            data.put("balance", user.balance);
            data.put("rmb", user.money());
            data.put("cards", game.cardImages(false));
            data.put("reward_doubling_id", doublingId);
            data.put("reward_doubling_type", DOUBLING_TYPE);
            data.put("mysterious_gift", gift);
            call.ok(data);
        });

        routes.put("api/scratch_card_games/gold/scratch", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Game game = game(user);
            game.refresh();
            if (game.goldTimes <= 0) {
                call.fail(2008, "今日金币卡已刮完");
                return;
            }
            if (!game.goldKey.equals(call.params.get("amount_cache_key"))) {
                call.fail(2008, "卡片已失效，请刷新");
                return;
            }
            game.goldTimes--;
            int amount = game.goldAmount;
            int doublingId = CommonRoutes.grant(user, amount);
            game.newGold();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("available_times", game.goldTimes);
            data.put("reward_amount", amount);
            data.put("reward_type", 1);
            data.put("reward_type_text", "现金币");
            data.put("balance", user.balance);
            data.put("rmb", user.money());
            data.put("pre_scratch_gold_amount_cache_key", game.goldKey);
            data.put("reward_doubling_id", doublingId);
            data.put("reward_doubling_type", DOUBLING_TYPE);
            data.put("is_double", 2);
            call.ok(data);
        });

        routes.put("api/scratch_card_games/mysterious_gift/receive", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Game game = game(user);
            if (game.giftKey == null || !game.giftKey.equals(call.params.get("amount_cache_key"))) {
                call.fail(2008, "礼盒已领取或已失效");
                return;
            }
            game.giftKey = null;
            user.balance += GIFT_AMOUNT;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("amount", String.valueOf(GIFT_AMOUNT));
            data.put("user_balance", user.balance);
            data.put("user_rmb", user.money());
            data.put("rmb", String.format("%.4f", GIFT_AMOUNT / 10000.0));
            data.put("withdrawal_need_money", String.format("%.2f", Math.max(0, 0.3 - user.balance / 10000.0)));
            call.ok(data);
        });

        // Seven-day newcomer sign-in: one day per calendar day; closed once all seven are signed.
        routes.put("api/scratch_card_games/sign_in_centre", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Game game = game(user);
            boolean signedToday = game.signedToday();
            int today = signedToday ? game.signedDays : game.signedDays + 1;
            LocalDate date = LocalDate.now();
            int total = 0;
            List<Map<String, Object>> conf = new ArrayList<>();
            for (int day = 1; day <= SIGN_REWARDS.length; day++) {
                total += SIGN_REWARDS[day - 1];
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("day", day);
                item.put("reward", "现金币");
                item.put("reward_value", String.valueOf(SIGN_REWARDS[day - 1]));
                item.put("is_sign_in", day <= game.signedDays ? 1 : day == today ? 2 : 0);
                item.put("rmb", String.format("%.2f", SIGN_REWARDS[day - 1] / 10000.0));
                item.put("date", date.plusDays(day - today).toString());
                item.put("is_tomorrow", day == today + 1);
                item.put("is_today", day == today);
                conf.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total_amount", total);
            data.put("total_rmb", String.format("%.2f", total / 10000.0));
            data.put("today_is_signed_in", signedToday);
            data.put("signed_in_days", game.signedDays);
            data.put("is_sign_in_open", game.signedDays < SIGN_REWARDS.length || signedToday ? 1 : 0);
            data.put("conf", conf);
            call.ok(data);
        });

        routes.put("api/scratch_card_games/sign_in", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Game game = game(user);
            if (game.signedToday() || game.signedDays >= SIGN_REWARDS.length) {
                call.fail(2008, "今日已签到");
                return;
            }
            game.signedDays++;
            game.lastSignDate = LocalDate.now().toString();
            int amount = SIGN_REWARDS[game.signedDays - 1];
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("reward_doubling_id", CommonRoutes.grant(user, amount));
            data.put("amount", amount);
            data.put("rmb", String.format("%.2f", amount / 10000.0));
            data.put("reward_doubling_type", "scratch_sign_in");
            call.ok(data);
        });
    }
}
