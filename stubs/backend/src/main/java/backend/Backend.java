package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend, which can't be had: a small local HTTPS server that answers the
 * app's API paths (everything after {@code /apis/}) and, on path {@code /bolt} of the same
 * listener, the live-data WebSocket. All state (users, sessions, watchlists, orders, positions,
 * funds, IPO bids, ...) lives in memory and is computed from the requests; instruments come from
 * the seed file {@code backend/instruments.json}. The listener uses the self-signed certificate in
 * {@code backend/backend.p12} (127.0.0.1 and localhost); {@code backend/truststore.p12} holds just
 * that certificate, and {@link #installTrust()} makes this JVM trust it.
 *
 * <p>Start standalone with {@code mvn -q -pl stubs/backend exec:java} (port from
 * {@code -Dbackend.port}, default 8443), or in-process with {@link #start(int)} / {@link #stop()}.
 */
public final class Backend {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final String KEYSTORE_PASSWORD = "backend";

    private static ServerSocket server;
    private static ExecutorService pool;
    private static LiveSocket live;
    private static State state;
    private static final List<Route> ROUTES = new ArrayList<>();

    private Backend() {
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8443);
        int bound = start(port);
        System.out.println("backend listening on https://127.0.0.1:" + bound + "/apis/ and wss://127.0.0.1:" + bound + "/bolt");
        Thread.currentThread().join();
    }

    /** Starts the server (port 0 picks a free one) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getLocalPort();
        }
        state = new State(Market.load());
        if (ROUTES.isEmpty()) {
            AuthApi.register();
            MarketApi.register();
            TradeApi.register();
            WatchlistApi.register();
            MoneyApi.register();
            AccountApi.register();
            PlatformApi.register();
        }
        server = sslContext().getServerSocketFactory().createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        live = new LiveSocket(state);
        live.start();
        ServerSocket listening = server;
        pool.execute(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket socket = listening.accept();
                    pool.execute(() -> serve(socket));
                } catch (IOException closed) {
                    return;
                }
            }
        });
        return server.getLocalPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
                // closing anyway
            }
            live.stop();
            pool.shutdownNow();
            server = null;
        }
    }

    /** The in-memory state of the running server (tests read OTPs and seed sessions from it). */
    public static State state() {
        return state;
    }

    public static String baseUrl() {
        return "https://127.0.0.1:" + server.getLocalPort();
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/backend.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, KEYSTORE_PASSWORD.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            return ssl;
        } catch (Exception e) {
            throw new IOException("cannot load backend/backend.p12", e);
        }
    }

    /**
     * Points this JVM's default trust store at the backend's certificate (a copy of
     * backend/truststore.p12, which holds only that certificate), so the app's HTTPS client accepts
     * the stand-in. Call before the first TLS connection.
     */
    public static void installTrust() throws IOException {
        Path copy = Files.createTempFile("backend-trust", ".p12");
        try (InputStream in = Backend.class.getResourceAsStream("/backend/truststore.p12")) {
            Files.copy(in, copy, StandardCopyOption.REPLACE_EXISTING);
        }
        copy.toFile().deleteOnExit();
        System.setProperty("javax.net.ssl.trustStore", copy.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    // ---------------------------------------------------------------- HTTP/1.1 connections

    /** Reads requests off one connection until it closes; an upgrade on /bolt hands it to the live socket. */
    private static void serve(Socket socket) {
        try (socket) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            while (true) {
                String requestLine = readLine(in);
                if (requestLine == null || requestLine.isEmpty()) {
                    return;
                }
                String[] parts = requestLine.split(" ");
                Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                    int colon = line.indexOf(':');
                    headers.computeIfAbsent(line.substring(0, colon).trim(), k -> new ArrayList<>()).add(line.substring(colon + 1).trim());
                }
                String target = parts[1];
                String rawPath = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
                String rawQuery = target.contains("?") ? target.substring(target.indexOf('?') + 1) : null;
                if (headers.containsKey("Upgrade") && rawPath.equals("/bolt")) {
                    live.serve(socket, in, out, headers);
                    return;
                }
                byte[] body = readBody(in, headers);
                Map<String, List<String>> responseHeaders = new LinkedHashMap<>();
                byte[] reply = handle(parts[0], rawPath, rawQuery, headers, body, responseHeaders);
                StringBuilder head = new StringBuilder("HTTP/1.1 ").append(responseHeaders.remove(":status").get(0)).append("\r\n");
                responseHeaders.forEach((k, v) -> v.forEach(value -> head.append(k).append(": ").append(value).append("\r\n")));
                head.append("Content-Length: ").append(reply.length).append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                out.write(reply);
                out.flush();
                List<String> connection = headers.get("Connection");
                if (connection != null && connection.get(0).equalsIgnoreCase("close")) {
                    return;
                }
            }
        } catch (IOException | RuntimeException gone) {
            // the client went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return b == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, List<String>> headers) throws IOException {
        List<String> length = headers.get("Content-Length");
        if (length != null) {
            return in.readNBytes(Integer.parseInt(length.get(0)));
        }
        List<String> encoding = headers.get("Transfer-Encoding");
        if (encoding == null || !encoding.get(0).equalsIgnoreCase("chunked")) {
            return new byte[0];
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
                size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
            body.write(in.readNBytes(size));
            readLine(in);
        }
        for (String trailer = readLine(in); trailer != null && !trailer.isEmpty(); trailer = readLine(in)) {
            // trailers are not used
        }
        return body.toByteArray();
    }

    private static byte[] handle(String method, String rawPath, String rawQuery, Map<String, List<String>> headers,
            byte[] raw, Map<String, List<String>> responseHeaders) {
        Reply reply;
        Call call = null;
        try {
            int at = rawPath.indexOf("/apis/");
            String sub = at >= 0 ? rawPath.substring(at + 6) : rawPath.replaceFirst("^/", "");
            call = new Call(method, decode(sub), headers, query(rawQuery), new String(raw, StandardCharsets.UTF_8));
            reply = dispatch(call);
        } catch (ApiError e) {
            reply = Reply.error(e.status, e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, "INTERNAL_ERROR", String.valueOf(e.getMessage()));
        }
        boolean json = reply.contentType.startsWith("application/json");
        String body = reply.body == null || reply.body instanceof byte[] ? "" : json ? GSON.toJson(reply.body) : reply.body.toString();
        if (call != null && json) {
            body = call.seal(reply.status, body, responseHeaders);
        }
        responseHeaders.put(":status", List.of(reply.status + " " + (reply.status < 300 ? "OK" : reply.status < 400 ? "Found" : "Error")));
        responseHeaders.put("Content-Type", List.of(reply.contentType));
        if (reply.location != null) {
            responseHeaders.put("Location", List.of(reply.location));
        }
        return reply.body instanceof byte[] bytes ? bytes : body.getBytes(StandardCharsets.UTF_8);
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
            try {
                this.body = text == null || text.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(text);
            } catch (com.google.gson.JsonParseException e) {
                throw new ApiError(400, "INVALID_JSON", "The request body is not JSON");
            }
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

    /** An HTTP status and a body that Gson writes out as it is (bytes go out unchanged). */
    static final class Reply {
        final int status;
        final Object body;
        String contentType = "application/json; charset=utf-8";
        String location;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }

        /** A small page for the stand-in web steps (CDSL, net banking, KYC). */
        static Reply html(String title, String content) {
            Reply r = new Reply(200, "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>"
                    + title + "</title></head><body><h3>" + title + "</h3>" + content + "</body></html>");
            r.contentType = "text/html; charset=utf-8";
            return r;
        }

        /** A picture, sent as its bytes. */
        static Reply png(byte[] png) {
            Reply r = new Reply(200, png);
            r.contentType = "image/png";
            return r;
        }

        static Reply redirect(String location) {
            Reply r = new Reply(302, null);
            r.location = location;
            return r;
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
