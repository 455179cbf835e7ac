package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend (the server behind app.network.ApiService), which can't be had:
 * a small local HTTP server on this machine. It registers devices (POST api/devices/), updates a
 * registered device's push id when the caller shows the device's token (PUT api/devices/), and
 * records international donors' e-mail addresses (POST /api/donors/intl).
 */
public class LocalBackend {
    /** device_id -> {push_id, token} */
    public final Map<String, String[]> devices = new ConcurrentHashMap<>();
    public final Map<String, Boolean> donors = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LocalBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/devices/", this::device);
        server.createContext("/api/donors/intl", exchange -> {
            donors.put(form(exchange).get("email"), true);
            reply(exchange, 200, "{}");
        });
        server.start();
    }

    /** The base URL that app.network.ApiClient.baseUrl takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void device(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String deviceId = form.get("device_id"), pushId = form.get("push_id");
        String[] device = devices.get(deviceId);
        if (exchange.getRequestMethod().equals("POST")) {
            device = new String[] {pushId, UUID.randomUUID().toString()};
            devices.put(deviceId, device);
        } else if (device != null && device[1].equals(form.get("token"))) {
            device[0] = pushId;
        } else {
            reply(exchange, 403, "{\"status_code\":403}");
            return;
        }
        reply(exchange, 200, "{\"push_id\":\"" + device[0] + "\",\"token\":\"" + device[1] + "\",\"status_code\":200}");
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
