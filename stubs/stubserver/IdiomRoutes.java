// Stand-in for the app's game server (not served here): idiom game.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Puzzles are two real idioms crossing on a shared character; the first one (direction 1) has one
 * blank. Each right answer moves to the next puzzle and one step on the round's progress; a full
 * round (or giving it up) costs one stamina point, and every second full round raises the rank.
 */
public final class IdiomRoutes {

    public static final int TOTAL_PROGRESS = 50;
    public static final int MAX_STAMINA = 5;
    public static final int RECOVERY_SECONDS = 600;
    public static final int CLAIMS_PER_DAY = 3;
    private static final int ANSWER_REWARD = 20;
    private static final int ANSWER_DOUBLE = 2;
    private static final int CHEST_REWARD = 100;
    private static final int CHEST_DOUBLE = 3;
    private static final int SALARY_PER_LEVEL = 10;
    private static final int SALARY_DOUBLE = 2;
    private static final int SALARY_COOLDOWN_SECONDS = 3600;
    /** Rounds a rank needs, per level above 1. */
    private static final int ROUNDS_PER_LEVEL = 2;
    private static final String[] RANKS = {"白丁", "从九品", "正九品", "从八品", "正八品", "从七品", "正七品",
            "从六品", "正六品", "从五品", "正五品", "从四品", "正四品", "从三品", "正三品", "从二品", "正二品",
            "从一品", "正一品"};
    /**
     * Idiom with the blank, its index of the shared character, the blank's index, the crossing idiom,
     * its index of the shared character, the five options.
     */
    private static final String[][] SUBJECTS = {
            {"一心一意", "1", "3", "心想事成", "0", "义意以衣异"},
            {"画蛇添足", "3", "1", "足智多谋", "0", "龙虎蛇马鱼"},
            {"守株待兔", "3", "1", "狡兔三窟", "1", "珠株树木朱"},
            {"亡羊补牢", "1", "2", "顺手牵羊", "3", "修捕扑布补"},
            {"对牛弹琴", "1", "2", "九牛一毛", "1", "弹谈谭单拉"},
            {"井底之蛙", "0", "3", "坐井观天", "1", "鱼龟蛙蛇娃"},
    };

    /** One user's game. */
    public static final class Game {
        public int level = 1;
        public int roundsDone;
        public int roundId = 1;
        public int progress;
        public int stamina = MAX_STAMINA;
        /** When the point being recovered started to recover (ms), 0 while stamina is full. */
        long recoverFrom;
        public int claimsLeft = CLAIMS_PER_DAY;
        String claimDate = LocalDate.now().toString();
        public int answers;
        int subject;
        /** Last salary claim (ms) per rank level. */
        final Map<Integer, Long> salaryClaims = new ConcurrentHashMap<>();

        void refresh() {
            long now = System.currentTimeMillis();
            if (stamina < MAX_STAMINA && recoverFrom == 0) {
                recoverFrom = now;
            }
            if (stamina < MAX_STAMINA) {
                int points = (int) ((now - recoverFrom) / (RECOVERY_SECONDS * 1000L));
                stamina = Math.min(MAX_STAMINA, stamina + points);
                recoverFrom = stamina < MAX_STAMINA ? recoverFrom + points * RECOVERY_SECONDS * 1000L : 0;
            }
            String today = LocalDate.now().toString();
            if (!today.equals(claimDate)) {
                claimDate = today;
                claimsLeft = CLAIMS_PER_DAY;
            }
        }

        void useStamina() {
            if (stamina == MAX_STAMINA) {
                recoverFrom = System.currentTimeMillis();
            }
            stamina = Math.max(0, stamina - 1);
        }

        void nextRound() {
            progress = 0;
            roundId++;
            useStamina();
        }

        int secondsToNextPoint() {
            long left = RECOVERY_SECONDS * 1000L - (System.currentTimeMillis() - recoverFrom);
            return (int) Math.max(1, (left + 999) / 1000);
        }

        int salaryCooldown(int level) {
            Long claimed = salaryClaims.get(level);
            if (claimed == null) {
                return 0;
            }
            long left = SALARY_COOLDOWN_SECONDS * 1000L - (System.currentTimeMillis() - claimed);
            return (int) Math.max(0, (left + 999) / 1000);
        }
    }

    private static final Map<State.User, Game> GAMES = new ConcurrentHashMap<>();

    private IdiomRoutes() {
    }

    /** The user's game, created on first use. */
    public static Game game(State.User user) {
        return GAMES.computeIfAbsent(user, u -> new Game());
    }

    private static int conditions(int level) {
        return (level - 1) * ROUNDS_PER_LEVEL;
    }

    private static Map<String, Object> rank(int level) {
        Map<String, Object> rank = new LinkedHashMap<>();
        rank.put("name", RANKS[level - 1]);
        rank.put("level", level);
        return rank;
    }

    static void register(Map<String, StubServer.Route> routes) {
        GAMES.clear();

        routes.put("api/idiom/home", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Game game = game(user);
            game.refresh();
            Map<String, Object> strength = new LinkedHashMap<>();
            strength.put("physical_strength", game.stamina);
            strength.put("physical_strength_status", game.stamina >= MAX_STAMINA);
            strength.put("auto_recovery_time", game.stamina >= MAX_STAMINA ? RECOVERY_SECONDS : game.secondsToNextPoint());
            Map<String, Object> progress = new LinkedHashMap<>();
            progress.put("round_id", game.roundId);
            progress.put("current_progress", game.progress);
            progress.put("total_progress", TOTAL_PROGRESS);
            int next = Math.min(game.level + 1, RANKS.length);
            Map<String, Object> nextRank = new LinkedHashMap<>();
            nextRank.put("next_official_rank_diff_round", Math.max(0, conditions(next) - game.roundsDone));
            nextRank.put("next_official_rank_name", RANKS[next - 1]);
            // The app shows total_answer_num x transcend_proportion_value as a percentage.
            Map<String, Object> transcend = new LinkedHashMap<>();
            transcend.put("total_answer_num", game.answers);
            transcend.put("transcend_proportion_value", game.answers == 0 ? 0 : Math.min(1.2345, 99.0 / game.answers));
            Map<String, Object> setting = new LinkedHashMap<>();
            setting.put("round_chest_double_num", CHEST_DOUBLE);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("official_rank_info", rank(game.level));
            data.put("physical_strength_info", strength);
            data.put("round_progress_info", progress);
            data.put("receive_physical_strength_num", game.claimsLeft);
            data.put("next_official_rank_info", nextRank);
            data.put("transcend_info", transcend);
            data.put("idiom_base_setting", setting);
            call.ok(data);
        });

        // Always the user's current puzzle; the id the app sends is the one it last saw.
        routes.put("api/idiom/get_idiom", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            String[] subject = SUBJECTS[game(user).subject];
            int blank = Integer.parseInt(subject[2]);
            List<String> blanked = chars(subject[0]);
            blanked.set(blank, "");
            Map<String, Object> first = new LinkedHashMap<>();
            first.put("word", blanked);
            first.put("direction", 1);
            first.put("position", Integer.parseInt(subject[1]));
            Map<String, Object> second = new LinkedHashMap<>();
            second.put("word", chars(subject[3]));
            second.put("direction", 2);
            second.put("position", Integer.parseInt(subject[4]));
            Map<String, Object> idiomSubject = new LinkedHashMap<>();
            idiomSubject.put("idiom_subject_id", game(user).subject + 1);
            idiomSubject.put("keyword", String.valueOf(subject[0].charAt(blank)));
            idiomSubject.put("options", chars(subject[5]));
            idiomSubject.put("idioms", Arrays.asList(first, second));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("idiom_subject", idiomSubject);
            call.ok(data);
        });

        routes.put("api/idiom/answer", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Game game = game(user);
            game.refresh();
            String[] subject = SUBJECTS[game.subject];
            String keyword = String.valueOf(subject[0].charAt(Integer.parseInt(subject[2])));
            if (game.stamina <= 0) {
                call.fail(2008, "体力不足");
                return;
            }
            if (!String.valueOf(game.roundId).equals(call.params.get("round_id"))
                    || !String.valueOf(game.subject + 1).equals(call.params.get("idiom_subject_id"))) {
                call.fail(2008, "题目已更新，请刷新");
                return;
            }
            if (!keyword.equals(call.params.get("answer_keyword"))) {
                call.fail(2008, "答案错误");
                return;
            }
            game.answers++;
            game.progress++;
            game.subject = (game.subject + 1) % SUBJECTS.length;
            Map<String, Object> answerReward = new LinkedHashMap<>();
            answerReward.put("amount", ANSWER_REWARD);
            answerReward.put("is_double", ANSWER_DOUBLE);
            answerReward.put("reward_doubling_type", "idiom_answer");
            answerReward.put("reward_doubling_id", CommonRoutes.grant(user, ANSWER_REWARD));
            Map<String, Object> chest = new LinkedHashMap<>();
            boolean roundEnd = game.progress >= TOTAL_PROGRESS;
            boolean upgrade = false;
            if (roundEnd) {
                chest.put("is_double", CHEST_DOUBLE);
                chest.put("amount", CHEST_REWARD);
                chest.put("reward_doubling_type", "idiom_round_chest");
                chest.put("reward_doubling_id", CommonRoutes.grant(user, CHEST_REWARD));
                game.roundsDone++;
                game.nextRound();
                upgrade = game.level < RANKS.length && game.roundsDone >= conditions(game.level + 1);
                if (upgrade) {
                    game.level++;
                }
            }
            Map<String, Object> userInfo = new LinkedHashMap<>();
            userInfo.put("balance", String.valueOf(user.balance));
            userInfo.put("rmb", user.money());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("if_upgrade", upgrade);
            data.put("this_round_end", roundEnd);
            data.put("upgrade_info", rank(game.level));
            data.put("round_chest_reward_info", chest);
            data.put("user_info", userInfo);
            data.put("idiom_answer_reward_info", answerReward);
            call.ok(data);
        });

        routes.put("api/idiom/renounce", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Game game = game(user);
            game.refresh();
            if (!String.valueOf(game.roundId).equals(call.params.get("round_id"))) {
                call.fail(2008, "关卡已更新，请刷新");
                return;
            }
            game.subject = (game.subject + 1) % SUBJECTS.length;
            game.nextRound();
            call.ok("已放弃本轮挑战");
        });

        routes.put("api/idiom/receive_physical_strength", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Game game = game(user);
            game.refresh();
            if (game.claimsLeft <= 0) {
                call.fail(2008, "本日领取体力次数已用完！");
                return;
            }
            if (game.stamina >= MAX_STAMINA) {
                call.fail(2008, "体力已满");
                return;
            }
            game.claimsLeft--;
            game.stamina++;
            if (game.stamina >= MAX_STAMINA) {
                game.recoverFrom = 0;
            }
            call.ok("领取成功");
        });

        // Salary tiers from level 1 to three levels above the user's rank: the own and lower ranks
        // pay once an hour, higher ones wait for a promotion.
        routes.put("api/idiom/salary_info", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Game game = game(user);
            int canReceive = 0;
            List<Map<String, Object>> tiers = new ArrayList<>();
            for (int level = 1; level <= Math.min(RANKS.length, game.level + 3); level++) {
                int cooldown = level <= game.level ? game.salaryCooldown(level) : 0;
                boolean receivable = level <= game.level && cooldown == 0;
                if (receivable) {
                    canReceive++;
                }
                Map<String, Object> tier = new LinkedHashMap<>();
                tier.put("id", level);
                tier.put("name", RANKS[level - 1]);
                tier.put("if_receive", receivable);
                tier.put("next_receive_time", cooldown);
                tier.put("level", level);
                tiers.add(tier);
            }
            int next = Math.min(game.level + 1, RANKS.length);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("now_official_rank_info", rank(game.level));
            data.put("can_receive_num", canReceive);
            data.put("next_official_rank_diff_round", Math.max(0, conditions(next) - game.roundsDone));
            data.put("next_official_rank_name", RANKS[next - 1]);
            data.put("official_rank_info", tiers);
            call.ok(data);
        });

        routes.put("api/idiom/receive_salary", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Game game = game(user);
            int level;
            try {
                level = Integer.parseInt(call.params.get("idiom_official_rank_id"));
            } catch (NumberFormatException e) {
                level = 0;
            }
            if (level < 1 || level > game.level || game.salaryCooldown(level) > 0) {
                call.fail(2008, "暂不可领取");
                return;
            }
            game.salaryClaims.put(level, System.currentTimeMillis());
            int amount = SALARY_PER_LEVEL * level;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("amount", amount);
            data.put("double_num", SALARY_DOUBLE);
            data.put("reward_doubling_id", CommonRoutes.grant(user, amount));
            data.put("reward_doubling_type", "idiom_salary");
            call.ok(data);
        });

        routes.put("api/idiom/official_rank_all", call -> {
            if (call.user() == null) {
                return;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (int level = 1; level <= RANKS.length; level++) {
                Map<String, Object> rank = rank(level);
                rank.put("conditions", conditions(level));
                list.add(rank);
            }
            call.ok(list);
        });
    }

    private static List<String> chars(String text) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            list.add(String.valueOf(text.charAt(i)));
        }
        return list;
    }
}
