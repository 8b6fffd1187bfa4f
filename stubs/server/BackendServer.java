// Stand-in for the app's backend, which is not part of this source: a small HTTP server on the
// JDK's com.sun.net.httpserver that serves the endpoints the app calls, computed from its own
// state and stubs/server/data.json. Every answer is {"code", "message", "data"}; a request under
// /v1/ must carry the app's sign.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class BackendServer {
    private final Gson gson = new Gson();
    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> follows = new LinkedHashSet<>();
    private final Map<String, Integer> hits = new HashMap<>();

    interface Handler {
        Object handle(Map<String, String> query) throws ApiError;
    }

    /**
     * An answer with a code other than success.
     */
    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendServer() throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(
                System.getProperty("server.data", "stubs/server/data.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::serve);
        routes.put("/config/base", q -> new JsonObject());
        routes.put("/v1/app/abConfig", q -> data.get("abConfig"));
        routes.put("/v1/app/coldStart", q -> data.get("coldStart"));
        routes.put("/v1/app/getWeatherAdConfig", q -> data.get("adConfig"));
        WeatherApi.register(this);
        AuthorApi.register(this);
        UserApi users = UserApi.register(this);
        CleanApi.register(this, users);
        CleanHomeApi.register(this, users);
        BaseServicesApi.register(this);
    }

    /**
     * Starts a server on 127.0.0.1 with a free port.
     */
    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer();
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * How many requests a path has had.
     */
    public synchronized int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    JsonObject data() {
        return data;
    }

    Set<String> follows() {
        return follows;
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    static LocalDate today() {
        return LocalDate.now();
    }

    static boolean isDaytime() {
        int hour = LocalTime.now().getHour();
        return hour >= 6 && hour < 19;
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String path = exchange.getRequestURI().getPath();
        Handler handler = routes.get(path);
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            if (handler == null) {
                status = 404;
                throw new ApiError(-404, "no such endpoint: " + path);
            }
            if (path.startsWith("/v1/") && !signed(query)) {
                throw new ApiError(-403, "签名错误");
            }
            Object result;
            synchronized (this) {
                hits.merge(path, 1, Integer::sum);
                result = handler.handle(query);
            }
            answer.addProperty("code", 0);
            answer.addProperty("message", "ok");
            answer.add("data", result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
        } catch (ApiError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("message", e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The app signs the MD5 of its parameters, sorted as name=value pairs, and the sign key.
     */
    private boolean signed(Map<String, String> query) {
        String sign = query.get("sign");
        if (sign == null) {
            return false;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(query).entrySet()) {
            if (!entry.getKey().equals("sign")) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append(data.get("signKey").getAsString());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest)).equals(sign);
        } catch (Exception e) {
            return false;
        }
    }
}
