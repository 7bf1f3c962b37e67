package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which can't be had: a small local server on the JDK's HTTP
 * server that answers the app's API paths (everything after {@code /apis/}) and, on the next
 * port, the live-data socket. All state (users, sessions, watchlists, orders, positions, funds,
 * IPO bids, ...) lives in memory and is computed from the requests; instruments come from the
 * seed file {@code backend/instruments.json}.
 *
 * <p>Start standalone with {@code mvn -q -pl stubs/backend exec:java} (port from
 * {@code -Dbackend.port}, default 8080), or in-process with {@link #start(int)} / {@link #stop()}.
 */
public final class Backend {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static HttpServer server;
    private static LiveSocket socket;
    private static State state;
    private static final List<Route> ROUTES = new ArrayList<>();

    private Backend() {
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080);
        int bound = start(port);
        System.out.println("backend listening on http://localhost:" + bound + "/apis/ , live socket ws://localhost:" + socketPort() + "/bolt");
        Thread.currentThread().join();
    }

    /** Starts the server (port 0 picks a free one) and returns the bound HTTP port. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        state = new State(Market.load());
        if (ROUTES.isEmpty()) {
            AuthApi.register();
            MarketApi.register();
            TradeApi.register();
            MoneyApi.register();
            AccountApi.register();
            PlatformApi.register();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Backend::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        socket = new LiveSocket(state);
        socket.start(port == 0 ? 0 : port + 1);
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            socket.stop();
            server = null;
            socket = null;
        }
    }

    /** The in-memory state of the running server (tests read OTPs and seed sessions from it). */
    public static State state() {
        return state;
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static int socketPort() {
        return socket.port();
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Call call);
    }

    private record Route(String method, Pattern pattern, List<String> names, Handler handler) {
    }

    /** Registers a path after {@code apis/}; {@code {name}} segments become path parameters. */
    static void route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{([^}]+)}").matcher(path);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        ROUTES.add(new Route(method, Pattern.compile(regex + "/?"), names, handler));
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        Call call = null;
        try {
            String path = ex.getRequestURI().getRawPath();
            int at = path.indexOf("/apis/");
            String sub = at >= 0 ? path.substring(at + 6) : path.replaceFirst("^/", "");
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            call = new Call(ex.getRequestMethod(), decode(sub), ex.getRequestHeaders(), query(ex.getRequestURI().getRawQuery()), raw);
            reply = dispatch(call);
        } catch (ApiError e) {
            reply = Reply.error(e.status, e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, "INTERNAL_ERROR", String.valueOf(e.getMessage()));
        }
        String body = reply.body == null ? "" : GSON.toJson(reply.body);
        if (call != null) {
            body = call.seal(reply.status, body, ex.getResponseHeaders());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Reply dispatch(Call call) {
        boolean pathKnown = false;
        for (Route r : ROUTES) {
            Matcher m = r.pattern.matcher(call.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!r.method.equals(call.method)) {
                continue;
            }
            for (int i = 0; i < r.names.size(); i++) {
                call.pathParams.put(r.names.get(i), decode(m.group(i + 1)));
            }
            Object result;
            synchronized (state) {
                result = r.handler.handle(call);
            }
            return result instanceof Reply reply ? reply : Reply.ok(result);
        }
        throw new ApiError(pathKnown ? 405 : 404, "NOT_FOUND", call.method + " " + call.path + " is not served");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            map.put(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- request and reply

    /** One request: method, path after {@code apis/}, parameters, headers and the JSON body. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> pathParams = new HashMap<>();
        final Map<String, String> query;
        private final Map<String, List<String>> headers;
        private final String responseKey;
        private final String uuid;
        final JsonElement body;

        Call(String method, String path, Map<String, List<String>> headers, Map<String, String> query, String raw) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.query = query;
            String text = raw;
            String key = null;
            // Encrypted request bodies: the client names the server key it used in X-CLIENT-ID.
            if (header("X-CLIENT-ID") != null && !looksLikeJson(text)) {
                text = Crypto.decryptRequest(text);
            }
            // Response encryption: the body is {publicKey, data}; the reply is sealed to publicKey.
            if (header("X-RESPONSE-ENCRYPTION-ENABLED") != null && "POST".equals(method) && looksLikeJson(text)) {
                JsonObject wrapper = JsonParser.parseString(text).getAsJsonObject();
                key = wrapper.has("publicKey") ? wrapper.get("publicKey").getAsString() : null;
                JsonElement data = wrapper.get("data");
                text = data == null || data.isJsonNull() ? "" : data.getAsString();
                if (header("X-CLIENT-ID") != null && !looksLikeJson(text)) {
                    text = Crypto.decryptRequest(text);
                }
            }
            this.responseKey = key;
            this.uuid = Crypto.checksumUuid(firstHeader("X-REQUEST-CHECKSUM-V4", "X-REQUEST-CHECKMATE", "X-REQUEST-CHECKSUM"));
            this.body = text == null || text.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(text);
        }

        private static boolean looksLikeJson(String s) {
            String t = s == null ? "" : s.trim();
            return t.isEmpty() || t.startsWith("{") || t.startsWith("[") || t.startsWith("\"") || t.equals("null");
        }

        String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        private String firstHeader(String... names) {
            for (String n : names) {
                if (header(n) != null) {
                    return header(n);
                }
            }
            return null;
        }

        String path(String name) {
            return pathParams.get(name);
        }

        String query(String name, String fallback) {
            return query.getOrDefault(name, fallback);
        }

        JsonObject json() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String str(String name) {
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        <T> T as(Class<T> type) {
            return GSON.fromJson(body, type);
        }

        /** The signed-in user; 401 without a live token. */
        State.User user() {
            return state.authenticate(header("Authorization"), true);
        }

        /** The signed-in user, also accepting a first-factor token. */
        State.User userAnyFactor() {
            return state.authenticate(header("Authorization"), false);
        }

        /** Adds the response checksum header and encrypts the body when the request asked for it. */
        String seal(int status, String body, Map<String, List<String>> responseHeaders) {
            if (uuid != null) {
                responseHeaders.put("X-RESPONSE-TOKEN", List.of(Crypto.responseToken(uuid, status, body)));
                responseHeaders.put("X-RESPONSE-SPEC", List.of("v1"));
            }
            if (responseKey != null && status >= 200 && status < 300 && !body.isEmpty()) {
                return Crypto.encryptResponse(body, responseKey);
            }
            return body;
        }
    }

    /** An HTTP status and a body that Gson writes out as it is. */
    static final class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }

        /** The envelope the app's ApiResponse reads: {@code {success, data}}. */
        static Reply ok(Object data) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("success", true);
            map.put("data", data);
            return new Reply(200, map);
        }

        static Reply raw(Object body) {
            return new Reply(200, body);
        }

        /** Error body read as ErrorResponse / BuySellErrorResponse: {@code code, message, context}. */
        static Reply error(int status, String code, String message) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("success", false);
            map.put("code", code);
            map.put("message", message);
            map.put("context", Map.of());
            return new Reply(status, map);
        }
    }

    /** Ends a request with an error reply. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
