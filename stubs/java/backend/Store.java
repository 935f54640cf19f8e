// Stand-in for the app's backend: the in-memory store, seeded from seed.json on the class path.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final JsonObject seed;
    private long lastId;
    /** Bytes of uploaded files, by file id. */
    final Map<Long, byte[]> fileBytes = new HashMap<>();
    /** Last SMS code per mobile, the time it was made, and the time a mobile last passed validation. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Long> smsTimes = new HashMap<>();
    final Map<String, Long> validated = new HashMap<>();
    /** How often each keyword was searched. */
    final Map<String, Integer> searchCounts = new HashMap<>();

    Store() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not on the class path", e);
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue;
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                if (row.isJsonObject()) {
                    rows.add(row.getAsJsonObject());
                    lastId = Math.max(lastId, BackendServer.num(row.getAsJsonObject(), "id"));
                }
            }
            tables.put(e.getKey(), rows);
        }
        for (JsonObject f : rows("files")) {
            fileBytes.put(BackendServer.num(f, "id"), Base64.getDecoder().decode(BackendServer.str(f, "content")));
            f.remove("content");
        }
        // Seeded appointment dates are written as day offsets ("+2") so that pending ones stay ahead.
        for (JsonObject a : rows("appointments")) {
            String d = BackendServer.str(a, "orderDate");
            if (d != null && (d.startsWith("+") || d.startsWith("-"))) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(d.replace("+", "")));
                a.addProperty("orderDate", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
            }
        }
    }

    /** The rows of a table (users, applies, consults, appointments, messages, ...); live, in seed order. */
    public List<JsonObject> rows(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(table, rows);
        }
        return rows;
    }

    /** The row of a table with this id, or null. */
    public JsonObject byId(String table, long id) {
        return find(table, "id", String.valueOf(id));
    }

    /** The first row whose field has this value (compared as text), or null. */
    public JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : rows(table)) {
            if (value.equals(BackendServer.str(o, field))) {
                return o;
            }
        }
        return null;
    }

    /** A value of the seed that is not a table (centre intro, video, pages...). */
    public JsonElement value(String key) {
        return seed.get(key);
    }

    long nextId() {
        return ++lastId;
    }

    /** Gives the row a new id and adds it to the table. */
    JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", nextId());
        rows(table).add(row);
        return row;
    }
}
