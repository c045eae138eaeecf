// Stand-in for the app's game server (not served here): rewards shared by every game, and their doubling.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class CommonRoutes {

    /** A granted reward that api/reward_doubling may multiply once. */
    private static final class Reward {
        final State.User user;
        final int amount;
        boolean doubled;

        Reward(State.User user, int amount) {
            this.user = user;
            this.amount = amount;
        }
    }

    private static final Map<Integer, Reward> REWARDS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private CommonRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        REWARDS.clear();
        // id = reward_doubling_id, double_num = the multiple shown to the user; the balance gets the extra part.
        routes.put("api/reward_doubling", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Reward reward;
            int multiple;
            try {
                reward = REWARDS.get(Integer.parseInt(call.params.get("id")));
                multiple = Integer.parseInt(call.params.get("double_num"));
            } catch (NumberFormatException e) {
                reward = null;
                multiple = 0;
            }
            if (reward == null || reward.user != user || reward.doubled || multiple < 1) {
                call.fail(2008, "奖励不存在或已翻倍");
                return;
            }
            reward.doubled = true;
            int total = reward.amount * multiple;
            user.balance += total - reward.amount;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("amount", total);
            data.put("balance", String.valueOf(user.balance));
            data.put("balance_rmb", user.money());
            call.ok(data);
        });
    }

    /** Adds the reward to the user's balance and returns its reward_doubling_id. */
    static int grant(State.User user, int amount) {
        user.balance += amount;
        int id = NEXT_ID.getAndIncrement();
        REWARDS.put(id, new Reward(user, amount));
        return id;
    }
}
