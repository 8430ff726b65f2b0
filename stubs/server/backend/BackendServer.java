package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the app's backend (config.example, episodes.example, backup.example), which can't be
 * had here: one plain HTTP server on 127.0.0.1 port 80 that answers the three paths the app posts
 * its versions to, computing each answer from the request and the data files in its folder:
 * config.json (the pin and each config section with its version) and episodes.json (the current
 * episodes version and the episodes, each with its version).
 */
public class BackendServer {
    /** Each config section with the request field that holds the client's version of it. */
    private static final String[][] SECTIONS = {
            {"app_data", "app_data_version"},
            {"notification_config", "notification_config"},
            {"startup_ad", "startup_ad_version"},
            {"ad_network_data", "ad_network_version"},
            {"dramas_to_skip", "dramas_to_skip_version"},
            {"dramas_to_merge", "dramas_to_merge_version"}};
    /** The request fields in the order the signature takes them. */
    private static final String[] SIGNED = {"app_data_version", "dramas_to_merge_version", "version",
            "notification_config", "startup_ad_version", "ad_network_version", "dramas_to_skip_version"};

    private final File folder;
    private final HttpServer server;

    public BackendServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject request = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject config = read("config.json");
        JsonObject answer;
        if (!signature(config.get("pin").getAsString(), request).equals(exchange.getRequestHeaders().getFirst("class"))) {
            answer = new JsonObject();
            answer.addProperty("error", "wrong signature");
        } else if (path.equals("/configurations/get_config")) {
            answer = config(config, request);
        } else if (path.equals("/dramas/get_episodes_delta") || path.equals("/backup/get_backup_data_client")) {
            answer = episodes(request);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Every section with its version; its data only where the client's version is older. */
    private JsonObject config(JsonObject config, JsonObject request) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add("version", read("episodes.json").get("version"));
        for (String[] section : SECTIONS) {
            JsonObject data = config.getAsJsonObject(section[0]);
            if (version(request, section[1]) >= data.get("version").getAsInt()) {
                JsonObject versionOnly = new JsonObject();
                versionOnly.add("version", data.get("version"));
                data = versionOnly;
            }
            answer.add(section[0], data);
        }
        return answer;
    }

    /** The current episodes version and every episode newer than the client's. */
    private JsonObject episodes(JsonObject request) throws IOException {
        JsonObject episodes = read("episodes.json");
        JsonObject answer = new JsonObject();
        answer.add("version", episodes.get("version"));
        answer.add("episodes_data", new JsonArray());
        for (JsonElement episode : episodes.getAsJsonArray("episodes")) {
            if (episode.getAsJsonObject().get("version").getAsInt() > version(request, "version")) {
                answer.getAsJsonArray("episodes_data").add(episode);
            }
        }
        return answer;
    }

    private static int version(JsonObject request, String field) {
        return request.has(field) ? request.get(field).getAsInt() : 0;
    }

    /** Hex SHA-256 of the pin, each character followed by its code plus one, and the versions. */
    static String signature(String pin, JsonObject request) {
        StringBuilder key = new StringBuilder();
        for (char c : pin.toCharArray()) {
            key.append(c).append(c + 1);
        }
        for (String field : SIGNED) {
            key.append(request.has(field) ? request.get(field).getAsString() : "null");
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(key.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject read(String name) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(folder, name)), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }
}
