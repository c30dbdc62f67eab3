/*
 * Stand-in for the parents' server (it commands devices and is not rebuilt here): a small HTTP
 * server on loopback. POST /device/sync answers from the state it is set to, or with the error it
 * is set to (child_removed, device_replaced, unauthorized, or "400" for a bad request), and keeps
 * every event it receives, whose emergency unlocks extend the open window it answers;
 * POST /diagnostics keeps the reports. Each request's token is kept too.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ParentsServer {
    /** The device state that a sync answers with; serverNow is filled in at each answer when unset. */
    public final JSONObject state = new JSONObject();
    /** The refusal to answer with instead of the state, or null. */
    public volatile String error;
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    public final List<String> tokens = new CopyOnWriteArrayList<>();
    private final HttpServer http;

    public ParentsServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/device/sync", this::sync);
        http.createContext("/diagnostics", this::diagnostics);
        http.start();
    }

    /** The apiUrl that a device is paired with. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private JSONObject read(HttpExchange exchange) throws Exception {
        tokens.add(exchange.getRequestHeaders().getFirst("Authorization"));
        return new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private void sync(HttpExchange exchange) throws IOException {
        try {
            JSONObject body = read(exchange);
            String refusal = error;
            if (refusal != null) {
                int status = "400".equals(refusal) ? HttpURLConnection.HTTP_BAD_REQUEST
                        : "unauthorized".equals(refusal) ? HttpURLConnection.HTTP_UNAUTHORIZED : HttpURLConnection.HTTP_CONFLICT;
                answer(exchange, status, new JSONObject().put("error", refusal));
                return;
            }
            JSONArray received = body.getJSONArray("events");
            for (int i = 0; i < received.length(); i++) {
                events.add(received.getJSONObject(i));
            }
            JSONObject answer = new JSONObject(state.toString());
            // The open window takes in every emergency unlock received: at + minutes, if later.
            long openUntil = answer.optLong("openUntil");
            for (JSONObject event : events) {
                if ("emergency_unlock".equals(event.optString("type"))) {
                    openUntil = Math.max(openUntil, event.getLong("at") + event.getJSONObject("payload").getLong("minutes") * 60000L);
                }
            }
            if (openUntil > answer.optLong("openUntil")) {
                answer.put("openUntil", openUntil);
            }
            if (!answer.has("serverNow")) {
                answer.put("serverNow", System.currentTimeMillis());
            }
            answer(exchange, HttpURLConnection.HTTP_OK, answer);
        } catch (Exception e) {
            answer(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, new JSONObject());
        }
    }

    private void diagnostics(HttpExchange exchange) throws IOException {
        try {
            JSONArray received = read(exchange).getJSONArray("reports");
            for (int i = 0; i < received.length(); i++) {
                reports.add(received.getJSONObject(i));
            }
            answer(exchange, HttpURLConnection.HTTP_OK, new JSONObject());
        } catch (Exception e) {
            answer(exchange, HttpURLConnection.HTTP_BAD_REQUEST, new JSONObject());
        }
    }

    private static void answer(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
