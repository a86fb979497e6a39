/*
 * Replacement for the app's servers (share.api.example, story.api.example, quotes.api.example,
 * video.api.example), which cannot be had here. It listens on 127.0.0.1:80; stubs/hosts, handed
 * to the JVM as jdk.net.hosts.file, sends their names here. Each reply is computed from the
 * request's fields over the data in stubs/data/<server>.json, in the JSON names of the app's
 * model classes; a list with no records comes back without data, as the app's callers expect.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Answers the app's four hosts from one loopback HTTP server: construction loads each host's JSON
 * data set, start begins serving, and each request is routed by its Host header's first label and
 * its path, with query and form fields filtering the chosen list.
 */
public class StubServer {
    /** Videos a page of deenew_api.php. */
    public static final int PAGE_SIZE = 10;
    private static final Path DATA = Paths.get("stubs", "data");

    private final HttpServer server;
    /** Each server's data by the first part of its host name: share, story, quotes, video. */
    public final Map<String, JsonObject> data = new HashMap<>();

    private StubServer() throws IOException {
        for (String name : new String[]{"share", "story", "quotes", "video"}) {
            try (Reader reader = Files.newBufferedReader(DATA.resolve(name + ".json"))) {
                data.put(name, JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
    }

    public static StubServer start() throws IOException {
        StubServer stubServer = new StubServer();
        stubServer.server.start();
        return stubServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** The bytes served as video file NAME.mp4: its name repeated to 40 000 bytes. */
    public static byte[] videoBytes(String name) {
        byte[] unit = (name + ".mp4 ").getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[40_000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = unit[i % unit.length];
        }
        return bytes;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            String file = path.substring("/files/".length());
            if (file.endsWith(".mp4")) {
                // Unlike a real MP4 file, the body is only the name and extension repeated to 40
                // 000 bytes, so a player cannot decode it; the same name always gives the same
                // bytes.
                send(exchange, 200, "video/mp4", videoBytes(file.substring(0, file.length() - 4)));
            } else {
                // Every other file name gets the same placeholder image, whatever image was asked
                // for.
                send(exchange, 200, "image/png", Files.readAllBytes(DATA.resolve("placeholder.png")));
            }
            return;
        }
        Map<String, String> fields = parse(exchange.getRequestURI().getRawQuery());
        fields.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonObject db = data.get(host.split("\\.")[0]);
        JsonElement reply;
        switch (host + path) {
            case "share.api.example/app_update":
                JsonArray apps = select(db, "apps", fields, "package_name");
                reply = apps.size() > 0 ? apps.get(0) : JsonNull.INSTANCE;
                break;
            case "story.api.example/api/v2/get-status-categories":
                reply = select(db, "categories", fields, "language");
                break;
            case "story.api.example/api/v2/get-status":
                reply = select(db, "statuses", fields, "cat_id", "language");
                break;
            case "story.api.example/api/v2/quotes":
            case "quotes.api.example/api/v2/quotes":
                reply = select(db, "quotes", fields, "cat_id");
                break;
            case "quotes.api.example/api/v2/categories-for-motivational":
                reply = select(db, "categories", fields);
                break;
            case "video.api.example/panel/api/deenew_api.php":
                JsonArray videos = select(db, "videos", fields, fields.containsKey("artist_id") ? "artist_id" : "category_id");
                int page = Integer.parseInt(fields.getOrDefault("page", "1"));
                JsonArray onPage = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(videos.size(), page * PAGE_SIZE); i++) {
                    onPage.add(videos.get(i));
                }
                reply = onPage;
                break;
            default:
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        JsonObject body = new JsonObject();
        if (!reply.isJsonArray() || reply.getAsJsonArray().size() > 0) {
            body.add("data", reply);
        }
        send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The records of list NAME whose KEYS equal the request's fields of the same names. */
    private static JsonArray select(JsonObject db, String name, Map<String, String> fields, String... keys) {
        JsonArray selected = new JsonArray();
        for (JsonElement record : db.getAsJsonArray(name)) {
            boolean matches = true;
            for (String key : keys) {
                JsonElement value = record.getAsJsonObject().get(key);
                matches &= value != null && value.getAsString().equals(fields.get(key));
            }
            if (matches) {
                selected.add(record);
            }
        }
        return selected;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
