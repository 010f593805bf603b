package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * What the server replacement keeps: the read-only data of data.json and the rows that the
 * app's calls stored, in named tables of JSON objects (users, records, …), held in memory
 * for the server's lifetime. Each row gets an "id" of its table when inserted.
 */
public class Store {

    /** data.json: species, cities, hot names, news, app version. */
    public final JsonObject data;
    private final StubServer server;
    // tests and the server's threads use the tables side by side
    private final Map<String, Integer> ids = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();

    Store(JsonObject data, StubServer server) {
        this.data = data;
        this.server = server;
    }

    public String nextId(String kind) {
        return String.valueOf(ids.merge(kind, 1, Integer::sum));
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, key -> new CopyOnWriteArrayList<>());
    }

    public JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", nextId(table));
        table(table).add(row);
        return row;
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    public JsonObject first(String table, String key, String value) {
        return table(table).stream().filter(row -> value.equals(text(row, key))).findFirst().orElse(null);
    }

    /** The row of that id, or a failure with the message. */
    public JsonObject need(String table, String id, String missing) {
        JsonObject row = first(table, "id", id);
        if (row == null) {
            throw new StubServer.Fail(missing);
        }
        return row;
    }

    /** The user that a request names by its uid. */
    public JsonObject user(StubServer.Req req) {
        return need("users", req.need("uid"), "用户不存在");
    }

    public static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Credits a user for what it did: the credits list and the user's score. */
    public void credit(String uid, int points, String reason) {
        JsonObject user = first("users", "id", uid);
        if (user == null) {
            return;
        }
        user.addProperty("score", user.get("score").getAsInt() + points);
        JsonObject row = insert("credits", new JsonObject());
        row.addProperty("uid", uid);
        row.addProperty("score", points);
        row.addProperty("reason", reason);
        row.addProperty("dtime", now());
    }

    /**
     * A message to a user about its content: type says what happened ("comment", "identify",
     * "praise", …), target names the content's table and id. Unread until marked read.
     */
    public void message(String uid, String fromUid, String type, String content, String target) {
        if (uid.equals(fromUid)) {
            return;
        }
        JsonObject row = insert("messages", new JsonObject());
        row.addProperty("uid", uid);
        row.addProperty("from_uid", fromUid);
        row.addProperty("type", type);
        row.addProperty("content", content);
        row.addProperty("target", target);
        row.addProperty("status", "0");
        row.addProperty("dtime", now());
    }

    /** Seconds since 1970, as the app's dates read them. */
    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** data.json's value, with a link that starts with "/" made absolute on this server. */
    public JsonElement read(String key) {
        JsonElement value = data.get(key).deepCopy();
        if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsString().startsWith("/")) {
                    entry.setValue(new JsonPrimitive(server.url() + entry.getValue().getAsString()));
                }
            }
        }
        return value;
    }
}
