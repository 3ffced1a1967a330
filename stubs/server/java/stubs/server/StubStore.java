package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's data: the shipped data file (users, screens, configuration, masters,
 * sales history) and everything the app uploads while the server runs, kept per salesman and
 * list name so later downloads and reports read it back.
 */
public class StubStore {

    private static final String TAG = "StubStore";

    private final JsonObject data;
    /** Uploaded rows: owner key ("distrCode~salesmanCode" or user code) to list name to rows. */
    private final Map<String, Map<String, JsonArray>> uploads = new ConcurrentHashMap<>();

    /**
     * Reads the data file.
     */
    public StubStore(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /**
     * The user with this code (case-insensitive), or null.
     */
    public JsonObject findUser(String userCode) {
        if (userCode == null) {
            return null;
        }
        for (JsonElement e : array(data, "users")) {
            JsonObject user = e.getAsJsonObject();
            if (userCode.trim().equalsIgnoreCase(str(user, "userCode"))) {
                return user;
            }
        }
        return null;
    }

    /**
     * The top-level section of the data file with this name, or an empty object.
     */
    public JsonObject section(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /**
     * The top-level list of the data file with this name, or an empty array.
     */
    public JsonArray list(String name) {
        return array(data, name);
    }

    /**
     * The distributor's record from the data file, or null.
     */
    public JsonObject distributor(String distrCode) {
        JsonObject all = section("distributors");
        JsonElement e = distrCode == null ? null : all.get(distrCode);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /**
     * The salesman's record under his distributor, or null.
     */
    public JsonObject salesman(String distrCode, String salesmanCode) {
        JsonObject distr = distributor(distrCode);
        if (distr == null || salesmanCode == null) {
            return null;
        }
        JsonElement e = distr.has("salesmen") ? distr.getAsJsonObject("salesmen").get(salesmanCode) : null;
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /**
     * Keeps uploaded rows under the owner and list name; a row sent again (a retried upload) is
     * kept once.
     */
    public synchronized void keep(String owner, String listName, JsonArray rows) {
        JsonArray kept = uploads.computeIfAbsent(owner, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(listName, k -> new JsonArray());
        for (JsonElement row : rows) {
            if (!kept.contains(row)) {
                kept.add(row);
            }
        }
    }

    /**
     * Copies of the rows uploaded under the owner and list name, oldest first.
     */
    public synchronized JsonArray uploaded(String owner, String listName) {
        Map<String, JsonArray> lists = uploads.get(owner);
        JsonArray rows = lists == null ? null : lists.get(listName);
        return rows == null ? new JsonArray() : rows.deepCopy();
    }

    /**
     * Every owner that uploaded something under this list name.
     */
    public synchronized List<String> uploaders(String listName) {
        List<String> owners = new ArrayList<>();
        for (Map.Entry<String, Map<String, JsonArray>> e : uploads.entrySet()) {
            if (e.getValue().containsKey(listName)) {
                owners.add(e.getKey());
            }
        }
        return owners;
    }

    /**
     * Everything uploaded so far, as JSON text (owner, list, rows).
     */
    public synchronized String dumpUploads() {
        return new Gson().toJson(uploads);
    }

    static JsonArray array(JsonObject obj, String key) {
        JsonElement e = obj == null ? null : obj.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String str(JsonObject obj, String key) {
        JsonElement e = obj == null ? null : obj.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject obj, String key) {
        String s = str(obj, key);
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
