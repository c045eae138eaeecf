// Stand-in for the app's game server (not served here): a local HTTP server answering the ApiService paths.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs on 127.0.0.1 with a free port. Each area registers its paths in its own class (see
 * {@link #start()}); every answer is {"code":..,"message":..,"data":..}.
 */
public final class StubServer {

    /** Answers one path. */
    public interface Route {
        void answer(Call call) throws IOException;
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static HttpServer server;
    private static State state;
    private static String baseUrl;

    private StubServer() {
    }

    /** Starts the server once and returns its base URL, e.g. "http://127.0.0.1:PORT/". */
    public static synchronized String start() throws IOException {
        if (server != null) {
            return baseUrl;
        }
        state = new State();
        ROUTES.clear();
        AccountRoutes.register(ROUTES);
        AdvertRoutes.register(ROUTES);
        CommonRoutes.register(ROUTES);
        ScratchRoutes.register(ROUTES);
        ChargeRoutes.register(ROUTES);
        IdiomRoutes.register(ROUTES);
        MineRoutes.register(ROUTES);
        WebRoutes.register(ROUTES);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", StubServer::dispatch);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static State state() {
        return state;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        Route route = ROUTES.get(exchange.getRequestURI().getPath().substring(1));
        if (route == null) {
            call.send(404, 404, "Not Found", null);
        } else {
            route.answer(call);
        }
    }

    /** One request: its query and form parameters, its token, and the ways to answer it. */
    public static final class Call {
        public final Map<String, String> params = new HashMap<>();
        public final String token;
        private final HttpExchange exchange;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            token = exchange.getRequestHeaders().getFirst("Authorization");
            parse(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                parse(body.toString("UTF-8"));
            }
        }

        private void parse(String text) throws UnsupportedEncodingException {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        /** The caller's user, or null after answering HTTP 401 when the token is missing or unknown. */
        public State.User user() throws IOException {
            State.User user = token == null ? null : state.byToken.get(token);
            if (user == null) {
                send(401, 401, "请先登录", null);
            }
            return user;
        }

        public void header(String name, String value) {
            exchange.getResponseHeaders().set(name, value);
        }

        public void ok(Object data) throws IOException {
            send(200, 200, "success", data);
        }

        /** An HTTP 200 answer whose body code tells the app the request failed. */
        public void fail(int code, String message) throws IOException {
            send(200, code, message, null);
        }

        /** A non-JSON answer, e.g. a picture the app loads by URL. */
        public void bytes(String contentType, byte[] body) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }

        public void send(int status, int code, String message, Object data) throws IOException {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", code);
            body.put("message", message);
            body.put("data", data);
            byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
