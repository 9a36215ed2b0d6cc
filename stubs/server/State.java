/*
 * Stand-in server state (see StubServer): the data file's tree, changed in place by the requests. Tests read and
 * change it through StubServer.state().
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

public final class State {

    /** The data file's tree: users, goods per platform, collects, orders, config and the rest. */
    public final JsonObject db;
    /** Sms codes issued, by mobile; a login with that mobile must give the code. */
    public final Map<String, String> smsCodes = new java.util.concurrent.ConcurrentHashMap<>(); // tests read it
    /** Captcha answers issued, by uuid. */
    final Map<String, String> captchas = new HashMap<>();
    /** Codes sent per mobile since start; past the data file's smsWithoutCaptcha a captcha is asked for. */
    final Map<String, Integer> smsCount = new HashMap<>();
    final Random random = new Random();
    private long clock = 0;

    State(JsonObject db) {
        this.db = db;
    }

    static State load(File file) throws IOException {
        return new State(JsonParser.parseString(StubServer.read(file)).getAsJsonObject());
    }

    /** A top-level list of the data file, made if missing. */
    public JsonArray list(String name) {
        if (!db.has(name) || !db.get(name).isJsonArray()) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public JsonObject config() {
        return db.getAsJsonObject("config");
    }

    /** The goods of one platform (TB, JD, PDD, WPH, SN, DY, KL). */
    public JsonArray goods(String platform) {
        JsonObject all = db.getAsJsonObject("goods");
        return all.has(platform) ? all.getAsJsonArray(platform) : new JsonArray();
    }

    public JsonObject userByMobile(String mobile) {
        return find(list("users"), "mobile", mobile);
    }

    public JsonObject userById(String userId) {
        return find(list("users"), "userId", userId);
    }

    public JsonObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find(list("users"), "accessToken", token);
    }

    /** Adds the item in front of the list (lists are kept newest first). */
    void addFirst(String name, JsonElement item) {
        JsonArray a = list(name);
        a.add(item);
        for (int i = a.size() - 1; i > 0; i--) {
            a.set(i, a.get(i - 1));
        }
        a.set(0, item);
    }

    static void removeIf(JsonArray items, Predicate<JsonObject> test) {
        for (Iterator<JsonElement> it = items.iterator(); it.hasNext(); ) {
            if (test.test(it.next().getAsJsonObject())) {
                it.remove();
            }
        }
    }

    static JsonObject find(JsonArray items, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    static List<JsonObject> where(JsonArray items, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(key) && !o.get(key).isJsonNull() && value.equals(o.get(key).getAsString())) {
                out.add(o);
            }
        }
        return out;
    }

    /** Next id of a list: one more than the largest numeric "id" in it. */
    String nextId(String listName) {
        long max = 0;
        for (JsonElement e : list(listName)) {
            JsonObject o = e.getAsJsonObject();
            try {
                max = Math.max(max, Long.parseLong(o.get("id").getAsString()));
            } catch (RuntimeException ignored) {
                // ids that are not numbers don't count
            }
        }
        return String.valueOf(max + 1);
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** The server's clock: now, a millisecond later on each call so that records keep their order. */
    long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** A time "yyyy-MM-dd HH:mm:ss" as epoch seconds. */
    static String seconds(String time) {
        return String.valueOf(java.sql.Timestamp.valueOf(time).getTime() / 1000);
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
