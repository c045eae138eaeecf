// Stand-in for the app's game server (not served here): login and user paths.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        // Visitor login: one user per device signature; the token goes out in the Authorization header.
        // WeChat login sends a code instead: one user per code.
        routes.put("api/login", call -> {
            String code = call.params.get("code");
            String signature = code != null ? "wx:" + code : call.params.get("signature");
            if (signature == null || signature.isEmpty()) {
                call.fail(2008, "参数错误");
                return;
            }
            State state = StubServer.state();
            State.User user = state.bySignature.get(signature);
            boolean first = user == null;
            if (first) {
                user = state.register(signature, call.params.get("channel_id"));
                // The newcomer red packet: the app makes no claim call, so registration pays it.
                user.balance = ChargeRoutes.NEW_USER_REWARD;
            }
            call.header("Authorization", state.newToken(user));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", user.id);
            data.put("is_first", first);
            call.ok(data);
        });
        routes.put("api/user_info", call -> {
            State.User user = call.user();
            if (user == null) {
                return;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", user.id);
            data.put("uid", user.id);
            data.put("nickname", "游客" + user.id);
            data.put("balance", String.valueOf(user.balance));
            data.put("switch_money", user.money());
            data.put("channel_id", user.channelId);
            data.put("created_at", user.createdAt);
            call.ok(data);
        });
    }
}
