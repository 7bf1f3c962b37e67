package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Calls the running backend over HTTPS the way the app does: JSON bodies, Bearer tokens. */
final class Client {

    static int port;

    private Client() {
    }

    static synchronized void ensureStarted() throws IOException {
        if (port == 0) {
            Backend.installTrust();
            port = Backend.start(0);
        }
    }

    /** The reply body (JSON replies) with the HTTP status added under "httpStatus". */
    static JsonObject call(String method, String path, String body, String token, String... headerPairs) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1:" + port + "/apis/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        for (int k = 0; k < headerPairs.length; k += 2) {
            c.setRequestProperty(headerPairs[k], headerPairs[k + 1]);
        }
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonElement json = String.valueOf(c.getContentType()).startsWith("application/json") ? JsonParser.parseString(text) : null;
            JsonObject out = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            out.addProperty("httpStatus", status);
            return out;
        }
    }

    static JsonObject data(JsonObject reply) {
        return reply.getAsJsonObject("data");
    }
}
