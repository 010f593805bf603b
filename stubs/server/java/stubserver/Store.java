package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What the server replacement keeps: the read-only data of data.json and what the app's calls
 * stored. Held in memory for the server's lifetime.
 */
public class Store {

    /** data.json: species, cities, hot names, news, app version. */
    public final JsonObject data;
    private final StubServer server;
    private final Map<String, Integer> ids = new HashMap<>();

    Store(JsonObject data, StubServer server) {
        this.data = data;
        this.server = server;
    }

    public String nextId(String kind) {
        int id = ids.merge(kind, 1, Integer::sum);
        return String.valueOf(id);
    }

    /** data.json's value, with a link that starts with "/" made absolute on this server. */
    public JsonElement read(String key) {
        JsonElement value = data.get(key).deepCopy();
        if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsString().startsWith("/")) {
                    entry.setValue(new com.google.gson.JsonPrimitive(server.url() + entry.getValue().getAsString()));
                }
            }
        }
        return value;
    }
}
