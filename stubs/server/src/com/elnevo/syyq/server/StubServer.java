package com.elnevo.syyq.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in of the organisation's public-opinion server, not the real one: it serves the paths the
 * app calls (tool/Tools.java) from the data files in resources/server and from what each request
 * asks, and keeps writes in memory. Run alone: StubServer PORT; tests start it in-process on
 * 127.0.0.1 with port 0. Each part of the app registers its paths in a class of its own (CoreApi...).
 */
public class StubServer {

    /** One path's answer: a bean-shaped JsonElement, a String (HTML) or byte[] (a file). */
    public interface Endpoint {
        Object answer(Request request) throws IOException;
    }

    /** A request: its path, its query and form parameters, and the base address it came to. */
    public class Request {
        public final String path;
        public final Map<String, String> params;
        public final String base;

        Request(String path, Map<String, String> params, String base) {
            this.path = path;
            this.params = params;
            this.base = base;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String otherwise) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? otherwise : value;
        }

        /** The 1-based page asked for, 0 (all) where none is. */
        public int page() {
            return Integer.parseInt(param("page", "0"));
        }

        /** The user of the userToken parameter, or null. */
        public JsonObject user() {
            return tokens.get(param("userToken", ""));
        }

        /** An address on this server for a path such as /files/logo.png. */
        public String url(String path) {
            return base + path;
        }
    }

    public final JsonObject data = new JsonObject();
    public final Map<String, JsonObject> tokens = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer server;

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        CoreApi.register(this);
        MeApi.register(this);
        load("articles.json");
        HomeApi.register(this);
        ArticleApi.register(this);
        TopicApi.register(this);
        MessageApi.register(this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Adds the top-level members of a data file in resources/server to data. */
    public void load(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/server/" + name)) {
            JsonObject file = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : file.entrySet()) {
                data.add(entry.getKey(), entry.getValue());
            }
        }
    }

    /** A file in resources/server/files, served under /files/NAME. */
    public byte[] file(String name) throws IOException {
        byte[] bytes = files.get(name);
        if (bytes == null) {
            try (InputStream in = StubServer.class.getResourceAsStream("/server/files/" + name)) {
                if (in == null) {
                    return null;
                }
                bytes = in.readAllBytes();
            }
        }
        return bytes;
    }

    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return token;
    }

    /** The answer shape every bean reads: resultCode, resultState and resultData. */
    public static JsonObject result(String code, JsonElement resultData) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", code);
        answer.addProperty("resultState", code.equals("200") ? "success" : "fail");
        if (resultData != null) {
            answer.add("resultData", resultData);
        }
        return answer;
    }

    public static JsonObject ok(JsonElement resultData) {
        return result("200", resultData);
    }

    /** The first of the items whose member key has this value, or null. */
    public static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** Items of a 1-based page of the given size; page 0 is all of them. */
    public static JsonArray slice(JsonArray items, int page, int size) {
        if (page == 0) {
            return items;
        }
        JsonArray part = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            part.add(items.get(i));
        }
        return part;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Object answer = null;
        try {
            if (path.startsWith("/files/")) {
                answer = file(path.substring("/files/".length()));
            } else if (path.startsWith("/article/")) {
                answer = CoreApi.page(this, path.substring("/article/".length()));
            } else if (endpoints.containsKey(path)) {
                Request request = new Request(path, params, base);
                answer = request.user() == null && !CoreApi.OPEN.contains(path)
                        ? result("401", null) : endpoints.get(path).answer(request);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (answer instanceof byte[]) {
            send(exchange, 200, "application/octet-stream", (byte[]) answer);
        } else if (answer instanceof String) {
            send(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void decode(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.parseInt(args.length > 0 ? args[0] : "8080"));
        System.out.println("stand-in server on " + server.url());
    }
}
