// Stand-in for the app's backend, which can't be had here: a small working server on this machine.
// It keeps its users, regions and nodes in a JSON data file (stubs/backend/data.json, or the file
// that a run names), computes every answer from them, and listens on each port from 9000 to 9887,
// the ports that the app picks after its DNS lookup. Users that register are kept in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves every request on each loopback port from 9000 to 9887 through one synchronized handler,
 * so token renewals and tourist registrations, which change the parsed data in memory, happen one
 * at a time. The handler looks up the user by the token in the query string before it routes by
 * path. The paths /resolve, /config and /tourist answer without a user. The other paths need a
 * user, so an unknown token gets 401, while an unknown path with a known token gets 404. Users
 * added by /tourist are never written back to the data file.
 */
public final class BackendServer {
    public static final int FIRST_PORT = 9000;
    public static final int LAST_PORT = 9887;

    private final JsonObject data;
    private final List<HttpServer> servers = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private BackendServer(JsonObject data) {
        this.data = data;
    }

    /** Starts a server on every port of the range, answering from the given data file. */
    public static BackendServer start(String dataFile) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        BackendServer backend = new BackendServer(JsonParser.parseString(json).getAsJsonObject());
        for (int port = FIRST_PORT; port <= LAST_PORT; port++) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", backend::handle);
            server.setExecutor(backend.executor);
            server.start();
            backend.servers.add(server);
        }
        return backend;
    }

    public void stop() {
        servers.forEach(server -> server.stop(0));
        executor.shutdown();
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : "stubs/backend/data.json");
        System.out.println("backend listening on ports " + FIRST_PORT + "-" + LAST_PORT);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject user = userWith("token", query.get("token"));
        String path = exchange.getRequestURI().getPath();
        JsonElement answer = null;
        String page = null;
        if (path.equals("/resolve")) {
            answer = resolve(query.get("name"), exchange.getLocalAddress().getAddress().getHostAddress());
        } else if (path.equals("/config")) {
            JsonObject config = new JsonObject();
            config.add("charge", data.get("charge"));
            answer = config;
        } else if (path.equals("/tourist")) {
            answer = new JsonPrimitive(registerTourist(query.get("device"), query.get("code")));
        } else if (user != null && path.equals("/renew")) {
            user.addProperty("token", UUID.randomUUID().toString());
            answer = user.get("token");
        } else if (user != null && path.equals("/userinfo")) {
            answer = user;
        } else if (user != null && path.equals("/nodes")) {
            answer = nodes();
        } else if (user != null && path.equals("/pay")) {
            page = purchasePage(user);
        }
        int status = answer != null || page != null ? 200 : user == null ? 401 : 404;
        byte[] body = (page != null ? page : answer != null ? answer.toString() : "").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", page != null ? "text/html; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private JsonObject userWith(String key, String value) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonElement field = user.getAsJsonObject().get(key);
            if (value != null && field != null && value.equals(field.getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** A DNS-over-HTTP answer that gives the name this machine's address. */
    private static JsonObject resolve(String name, String address) {
        // Each name gets one A record (type 1) that holds the local address the request came in
        // on, whatever the name is. A public DNS JSON resolver would look the name up instead.
        JsonObject record = new JsonObject();
        record.addProperty("name", name);
        record.addProperty("type", 1);
        record.addProperty("TTL", 300);
        record.addProperty("data", address);
        JsonArray records = new JsonArray();
        records.add(record);
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", 0);
        answer.add("Answer", records);
        return answer;
    }

    /** A new user's token, or "0" for a device that is registered already. */
    private String registerTourist(String device, String code) {
        if (userWith("device", device) != null) {
            return "0";
        }
        JsonObject user = data.getAsJsonObject("new_user").deepCopy();
        user.addProperty("device", device);
        user.addProperty("invited_by", code);
        user.addProperty("token", UUID.randomUUID().toString());
        data.getAsJsonArray("users").add(user);
        return user.get("token").getAsString();
    }

    private JsonObject nodes() {
        JsonArray notRecommended = new JsonArray();
        for (JsonElement node : data.getAsJsonArray("nodes")) {
            if (!node.getAsJsonObject().get("recommended").getAsBoolean()) {
                notRecommended.add(node);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("regions", data.get("regions"));
        answer.add("nodes", data.get("nodes"));
        answer.add("not_recommended", notRecommended);
        return answer;
    }

    /** One tab a tier; the script's vm.activeTab shows the tab it names. The tier above the user's opens first. */
    private String purchasePage(JsonObject user) {
        JsonArray tiers = data.getAsJsonArray("tiers");
        StringBuilder page = new StringBuilder("<html><body><h1>Upgrade</h1>");
        for (JsonElement tier : tiers) {
            JsonObject t = tier.getAsJsonObject();
            page.append("<div class=\"tab\" id=\"").append(t.get("name").getAsString()).append("\">")
                    .append(t.get("name").getAsString()).append(": ").append(t.get("price").getAsString()).append("</div>");
        }
        int next = Math.min(user.get("class_").getAsInt(), tiers.size() - 1);
        page.append("<script>var vm = {set activeTab(name) {document.querySelectorAll('.tab').forEach(function (tab) {")
                .append("tab.style.display = tab.id == name ? 'block' : 'none';});}};")
                .append("vm.activeTab = \"").append(tiers.get(next).getAsJsonObject().get("name").getAsString())
                .append("\";</script></body></html>");
        return page.toString();
    }
}
