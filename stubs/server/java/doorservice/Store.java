// Stand-in for the app's backend server: its in-memory data, loaded at start from stubs/server/seed.json.
package doorservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state of the server, in memory only. Users, rooms (with their lock, latest unlock and
 * passwords), unlock records and work orders are JSON objects kept in the shape the app reads;
 * keys the app does not read ("owner", "cardCount", "house_id"/"lock_id" of a record, "pwd",
 * "gesture") are removed by the server before answering.
 */
class Store {
    static final String[] PWD_LISTS = {"publicLockPwd", "anteportLockPwd", "interiorDoorLockPwd"};

    final JsonObject version;
    final List<JsonObject> users = new ArrayList<>();
    final List<JsonObject> rooms = new ArrayList<>();
    final List<JsonObject> records = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> firstBoots = new ArrayList<>();
    final List<JsonObject> downloads = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>();    // token -> phone
    final Map<String, String> smsCodes = new HashMap<>();  // phone -> last code sent
    final Map<String, String> smsAreas = new HashMap<>();  // phone -> area code of the last code sent
    final Map<String, Long> verified = new HashMap<>();    // phone -> time of its last good code

    Store(Path seedFile) throws IOException {
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        }
        LocalDate today = LocalDate.now();
        version = seed.getAsJsonObject("version");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            users.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (room.get("unlockInfo").isJsonObject()) {
                place(room.getAsJsonObject("unlockInfo"), room, today);
            }
            rooms.add(room);
        }
        for (JsonElement e : seed.getAsJsonArray("records")) {
            JsonObject record = e.getAsJsonObject();
            place(record, room(record.get("house_id").getAsInt()), today);
            records.add(record);
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            order.addProperty("create_time", date(order, today));
            LocalDate appoint = today.plusDays(order.remove("appoint_day").getAsInt());
            order.addProperty("appoint_time", appointDay(appoint) + "  " + order.remove("appoint_hours").getAsString());
            orders.add(order);
        }
    }

    /** Turns "day"/"time" into "unlock_time" and adds the room's address, as an unlock is shown. */
    private static void place(JsonObject unlock, JsonObject room, LocalDate today) {
        unlock.addProperty("unlock_time", date(unlock, today));
        unlock.addProperty("store_address", room.get("store_address").getAsString());
        unlock.addProperty("house_no", room.get("house_no").getAsString());
    }

    private static String date(JsonObject o, LocalDate today) {
        return today.plusDays(o.remove("day").getAsInt()) + " " + o.remove("time").getAsString();
    }

    /** The app's appointment day format, yyyy年M月d日. */
    static String appointDay(LocalDate d) {
        return d.getYear() + "\u5e74" + d.getMonthValue() + "\u6708" + d.getDayOfMonth() + "\u65e5";
    }

    JsonObject user(String phone) {
        for (JsonObject u : users) {
            if (u.get("phone").getAsString().equals(phone)) {
                return u;
            }
        }
        return null;
    }

    JsonObject room(int houseId) {
        for (JsonObject r : rooms) {
            if (r.get("house_id").getAsInt() == houseId) {
                return r;
            }
        }
        return null;
    }

    List<JsonObject> roomsOf(String phone) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : rooms) {
            if (r.get("owner").getAsString().equals(phone)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The lock id of a room, or -1 for a room whose lock is not added yet. */
    static int lockId(JsonObject room) {
        return room.get("lockInfo").isJsonObject() ? room.getAsJsonObject("lockInfo").get("lock_id").getAsInt() : -1;
    }

    int nextId(List<JsonObject> list, String key, int first) {
        int max = first - 1;
        for (JsonObject o : list) {
            max = Math.max(max, o.get(key).getAsInt());
        }
        return max + 1;
    }

    /** Every password entry of the given rooms. */
    static List<JsonObject> passwords(List<JsonObject> rooms) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : rooms) {
            for (String key : PWD_LISTS) {
                for (JsonElement e : r.getAsJsonArray(key)) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        return list;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }
}
