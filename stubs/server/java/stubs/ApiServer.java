// Stand-in for the app's PHP JSON API, which is not in this repo. In-memory tables seeded from stubs/data/seed.json.
package stubs;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    private static final Map<String, JsonArray> TABLES = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String TEXT = "text/plain; charset=utf-8";
    private static HttpServer server;
    private static File dir;

    /** Rows are JsonObjects; tables: users, services, counters, service_providers, chat_services, customers, queue, notifications, chat, chat_between. */
    public static synchronized JsonArray table(String name) { return TABLES.get(name); }

    static synchronized void seed(File stubsDir) throws IOException {
        dir = stubsDir;
        JsonObject s = JsonParser.parseString(Files.readString(new File(stubsDir, "data/seed.json").toPath())).getAsJsonObject();
        TABLES.clear();
        for (String k : s.keySet()) if (s.get(k).isJsonArray()) TABLES.put(k, s.getAsJsonArray(k));
    }

    static synchronized void addChat(JsonObject message) { TABLES.get("chat").add(message); }

    static void start(String baseUrl, File stubsDir) throws IOException {
        seed(stubsDir);
        URI u = URI.create(baseUrl);
        String base = u.getPath().endsWith("/") ? u.getPath() : u.getPath() + "/";
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", u.getPort()), 0);
        server.createContext(base, ex -> handle(ex, base));
        server.start();
    }

    static void stop() { if (server != null) server.stop(0); server = null; }

    static boolean up() { return server != null; }

    private static void handle(HttpExchange ex, String base) throws IOException {
        String path = ex.getRequestURI().getPath().substring(base.length());
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) p.putAll(params(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
        int code = 200;
        String type = TEXT;
        byte[] body;
        try {
            Object r;
            if (path.startsWith("uploads/service-images/") || path.startsWith("uploads/customer-images/")) {
                File f = new File(dir, "images/" + path.substring(path.lastIndexOf('/') + 1));
                r = f.isFile() ? Files.readAllBytes(f.toPath()) : null;
                type = "image/png";
            } else synchronized (ApiServer.class) {
                r = route(path, p);
                if (r instanceof JsonElement) { type = "application/json; charset=utf-8"; r = GSON.toJson((JsonElement) r); }
            }
            if (r == null) { code = 404; type = TEXT; body = "not found".getBytes(UTF_8); }
            else body = r instanceof byte[] ? (byte[]) r : ((String) r).getBytes(UTF_8);
        } catch (RuntimeException e) {
            code = 500; type = TEXT; body = String.valueOf(e).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String part : s.split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? part : part.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(part.substring(i + 1), UTF_8));
        }
        return m;
    }

    private static Object route(String path, Map<String, String> p) {
        switch (path) {
            case "registration.php": {
                JsonObject c = obj("customer_id", nextId("customers", "customer_id"), "app_token", "");
                for (String k : new String[]{"name", "email", "number", "image_name"}) c.addProperty(k, p.getOrDefault(k, ""));
                TABLES.get("customers").add(c);
                return c;
            }
            case "get-app-token.php": {
                JsonObject c = find("customers", "customer_id", num(p, "customer_id"));
                return c != null && !str(c, "app_token").isEmpty() ? "2" : "1";
            }
            case "insert-app-token.php":
            case "json/customer_profile.php": {
                JsonObject c = find("customers", "customer_id", num(p, "customer_id"));
                if (c == null) return "0";
                for (String k : new String[]{"app_token", "name", "email", "number"}) if (p.containsKey(k)) c.addProperty(k, p.get(k));
                return "1";
            }
            case "json/services.php": return TABLES.get("services");
            case "json/chat_services.php": {
                JsonArray a = new JsonArray();
                for (JsonObject cs : rows("chat_services")) {
                    JsonObject o = cs.deepCopy();
                    o.addProperty("assigned_user_name", str(find("users", "user_id", id(cs, "assigned_user_id")), "name"));
                    a.add(o);
                }
                return a;
            }
            case "json/service_dialog.php": {
                int sid = num(p, "service_id"), waiting = 0, done = 0, desks = 0;
                long sum = 0;
                for (JsonObject q : rows("queue")) {
                    if (id(q, "service_id") != sid) continue;
                    if (str(q, "status").equals("Waiting")) waiting++;
                    if (str(q, "status").equals("Completed")) { done++; sum += seconds(q); }
                }
                for (JsonObject c : rows("counters")) if (id(c, "service_id") == sid) desks++;
                return obj("waiting_queue", waiting, "avg_wait_time", hms(done == 0 ? 0 : sum / done), "desk_attending", desks);
            }
            case "json/exists_in_waiting_queue.php": return has(num(p, "customer_id"), -1, "Waiting");
            case "json/exists_in_upcomming_queue.php": return has(num(p, "customer_id"), num(p, "service_id"), "Upcomming");
            case "json/insert-ticket.php": {
                int sid = num(p, "service_id"), ticket = 0;
                for (JsonObject q : rows("queue")) if (id(q, "service_id") == sid) ticket = Math.max(ticket, Integer.parseInt(str(q, "ticket_no")));
                JsonObject counter = null;
                for (JsonObject c : rows("counters")) if (counter == null && id(c, "service_id") == sid) counter = c;
                int id = nextId("queue", "queue_id");
                JsonObject q = obj("queue_id", id, "customer_id", num(p, "customer_id"), "service_id", sid, "counter_id", id(counter, "counter_id"),
                        "ticket_no", String.valueOf(ticket + 1), "qr_code", "QR-" + id, "rating", 0,
                        "status", "Upcomming".equals(p.get("status")) ? "Upcomming" : "Waiting",
                        "assigned_time", LocalDateTime.now().format(FMT), "completion_time", "");
                TABLES.get("queue").add(q);
                return queueJson(q);
            }
            case "json/queue_by_id.php": {
                JsonObject q = find("queue", "queue_id", num(p, "queue_id"));
                return q == null ? null : queueJson(q);
            }
            case "json/upcomming_of_customer.php": return history(num(p, "customer_id"), true);
            case "json/history_of_customer.php": return history(num(p, "customer_id"), false);
            case "json/noti_by_customer.php": {
                JsonArray a = new JsonArray();
                for (JsonObject n : rows("notifications"))
                    if (id(n, "customer_id") == num(p, "customer_id")) a.add(pick(n, "title", "message", "date"));
                return a;
            }
            case "json/chat_history_of_customer.php": {
                JsonArray a = new JsonArray();
                for (JsonObject m : rows("chat"))
                    if (id(m, "userId") == num(p, "customer_id") && id(m, "employeeId") == num(p, "employee_id")) a.add(m);
                return a;
            }
            case "json/insert-chat-between.php": {
                JsonObject row = null;
                for (JsonObject b : rows("chat_between"))
                    if (id(b, "employee_id") == num(p, "employee_id") && id(b, "customer_id") == num(p, "customer_id")) row = b;
                if (row == null) TABLES.get("chat_between").add(row = obj("employee_id", num(p, "employee_id"), "customer_id", num(p, "customer_id")));
                row.addProperty("last_message", p.getOrDefault("last_message", ""));
                return "1";
            }
            case "json/insert-offline-chat.php":
                TABLES.get("chat").addAll(JsonParser.parseString(p.get("json_messages")).getAsJsonArray());
                return "1";
            case "json/service-rating.php":
            case "json/get_service_rating.php": {
                JsonObject q = find("queue", "queue_id", num(p, "queue_id"));
                if (q == null || id(q, "customer_id") != num(p, "customer_id")) return "0";
                if (path.equals("json/get_service_rating.php")) return q.get("rating").getAsString();
                q.addProperty("rating", num(p, "rating"));
                return "1";
            }
            default: return null;
        }
    }

    private static JsonObject queueJson(JsonObject q) {
        JsonObject counter = find("counters", "counter_id", id(q, "counter_id"));
        JsonObject o = obj("queue_id", q.get("queue_id"), "user", pick(find("users", "user_id", id(counter, "user_id")), "user_id", "name"),
                "customer", find("customers", "customer_id", id(q, "customer_id")), "counter", pick(counter, "counter_id", "title"),
                "service", find("services", "service_id", id(q, "service_id")));
        for (String k : new String[]{"ticket_no", "qr_code", "rating", "status", "assigned_time", "completion_time"}) o.add(k, q.get(k));
        o.add("serviceProviders", TABLES.get("service_providers").get(0));
        return o;
    }

    private static JsonArray history(int customer, boolean upcoming) {
        JsonArray a = new JsonArray();
        for (JsonObject q : rows("queue")) {
            String st = str(q, "status");
            boolean up = st.equals("Upcomming");
            if (id(q, "customer_id") != customer || (upcoming ? !up : up || st.equals("Waiting"))) continue;
            JsonObject counter = find("counters", "counter_id", id(q, "counter_id"));
            a.add(obj("queue_id", q.get("queue_id"), "serviced_by", str(find("users", "user_id", id(counter, "user_id")), "name"),
                    "service_name", str(find("services", "service_id", id(q, "service_id")), "title"),
                    "assigned_date", str(q, "assigned_time"), "completion_date", str(q, "completion_time"),
                    "waiting_time", str(q, "completion_time").isEmpty() ? "" : hms(seconds(q)), "status", st));
        }
        return a;
    }

    private static String has(int customer, int service, String status) {
        for (JsonObject q : rows("queue"))
            if (id(q, "customer_id") == customer && str(q, "status").equals(status)
                    && (service < 0 || id(q, "service_id") == service)) return "1";
        return "0";
    }

    private static List<JsonObject> rows(String table) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : TABLES.get(table)) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonObject find(String table, String key, int id) {
        for (JsonObject o : rows(table)) if (o.get(key).getAsInt() == id) return o;
        return null;
    }

    private static int nextId(String table, String key) {
        int max = 0;
        for (JsonObject o : rows(table)) max = Math.max(max, o.get(key).getAsInt());
        return max + 1;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.add(k, o.get(k));
        return r;
    }

    private static String str(JsonObject o, String key) {
        return o == null || o.get(key) == null || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static int id(JsonObject o, String key) { return o.get(key).getAsInt(); }

    private static int num(Map<String, String> p, String key) { return Integer.parseInt(p.getOrDefault(key, "-1").trim()); }

    private static long seconds(JsonObject q) {
        return Duration.between(LocalDateTime.parse(str(q, "assigned_time"), FMT), LocalDateTime.parse(str(q, "completion_time"), FMT)).getSeconds();
    }

    private static String hms(long s) { return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60); }
}
