// Stand-in for the app's backend server: answers the app's HTTP calls from the data of Store.
package doorservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Listens with HTTPS on 127.0.0.1:8001 (or the port in args[0]), with the stand-in test certificate
 * of stubs/server/backend.p12. Start: see stubs/server/README.md.
 * The system property doorservice.version ("no[,name[,isForced]]", e.g. "16,V2.1.6") replaces
 * the seed's latest app version, so an update can be offered.
 */
public class BackendServer {
    /** AESUtils.key of the app: passwords and gestures arrive encrypted with it. */
    private static final String AES_KEY = "REPLACE_WITH_KEY";
    /** The stand-in test certificate's key store (see stubs/server/README.md) and its password. */
    private static final String KEY_STORE = "backend.p12";
    private static final char[] KEY_STORE_PASSWORD = "changeit".toCharArray();
    private static final long VERIFIED_FOR_MS = 10 * 60 * 1000;
    private static final int RECORD_PAGE = 10;
    private static final int ORDER_PAGE = 20;
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Store store;
    private final HttpServer server;

    /** One call: the token's user (null on calls without a token), the path's segments after the endpoint, the body. */
    private static class Req {
        JsonObject user;
        String token;
        String host;
        String[] args;
        JsonObject in;
    }

    private interface Handler {
        JsonObject answer(Req r);
    }

    private static class Route {
        final String method;
        final String path;
        final int args;
        final boolean token;
        final Handler handler;

        Route(String method, String path, int args, boolean token, Handler handler) {
            this.method = method;
            this.path = path;
            this.args = args;
            this.token = token;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private JsonObject lastRecordQuery;

    private BackendServer(int port) throws IOException {
        store = new Store(Paths.get("stubs", "server", "seed.json"));
        String v = System.getProperty("doorservice.version");
        if (v != null && !v.isEmpty()) {
            String[] parts = v.split(",");
            store.version.addProperty("a_ver_no", Integer.parseInt(parts[0].trim()));
            if (parts.length > 1) {
                store.version.addProperty("a_ver_name", parts[1].trim());
            }
            if (parts.length > 2) {
                store.version.addProperty("a_isForced", Integer.parseInt(parts[2].trim()));
            }
        }
        String u = "/lock/app/user/";
        String a = "/lock/app/apartment/";
        routes.add(new Route("POST", u + "verifyCode", 0, false, this::verifyCode));
        routes.add(new Route("POST", u + "register", 0, false, this::register));
        routes.add(new Route("POST", u + "login", 0, false, this::login));
        routes.add(new Route("POST", u + "gestureVerify", 0, true, this::gestureVerify));
        routes.add(new Route("PUT", u + "updateGesture", 0, true, this::updateGesture));
        routes.add(new Route("PUT", u + "updateAppDeviceId", 0, true, this::updateDeviceId));
        routes.add(new Route("GET", u + "upSoftware", 0, false, this::upSoftware));
        routes.add(new Route("POST", u + "downloadBack", 0, false, r -> keep(store.downloads, r.in)));
        routes.add(new Route("POST", u + "appFirstBoot", 0, true, r -> keep(store.firstBoots, r.in)));
        routes.add(new Route("POST", a + "feedback", 0, true, r -> keep(store.feedback, r.in)));
        routes.add(new Route("POST", u + "logout", 0, true, this::logout));
        routes.add(new Route("GET", a + "userLockAddressList", 2, true, this::lockList));
        routes.add(new Route("GET", a + "regionPwdList", 4, true, this::passwordList));
        routes.add(new Route("POST", a + "unlockRecord", 0, true, this::unlockRecords));
        routes.add(new Route("POST", "/lock/nb/cmdDown", 0, true, this::cmdDown));
        routes.add(new Route("PUT", "/lock/app/lock/updatePwdLabel", 0, true, this::updateLabel));
        routes.add(new Route("GET", a + "getCardCount", 2, true, this::cardCount));
        routes.add(new Route("GET", a + "getUserHouseAddress", 2, true, this::houseAddresses));
        routes.add(new Route("GET", a + "getTenantInfo", 1, true, this::tenantInfo));
        routes.add(new Route("POST", a + "createWorkorder", 0, true, this::createOrder));
        routes.add(new Route("GET", a + "workorderList", 3, true, this::orderList));
        routes.add(new Route("PUT", a + "revocationWorkorder", 1, true, this::revokeOrder));
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server = https;
        server.createContext("/", this::handle);
    }

    /** TLS with the stand-in test certificate (for api.example and api.doorservice.example). */
    private static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get("stubs", "server", KEY_STORE))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_STORE_PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, KEY_STORE_PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code sent to a phone (as printed on the server's output), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** The area code (area_code) the last SMS code for a phone was asked with, or null. */
    public String lastSmsAreaCode(String phone) {
        synchronized (store) {
            return store.smsAreas.get(phone);
        }
    }

    /** The feedback received, oldest first, as the app sent it. */
    public List<JsonObject> feedback() {
        synchronized (store) {
            return new ArrayList<>(store.feedback);
        }
    }

    /** Whether the token is signed in on the server. */
    public boolean tokenValid(String token) {
        synchronized (store) {
            return store.tokens.containsKey(token);
        }
    }

    /** The appFirstBoot reports received, oldest first, as the app sent them. */
    public List<JsonObject> firstBoots() {
        synchronized (store) {
            return new ArrayList<>(store.firstBoots);
        }
    }

    /** The downloadBack reports received, oldest first, as the app sent them. */
    public List<JsonObject> downloads() {
        synchronized (store) {
            return new ArrayList<>(store.downloads);
        }
    }

    /** The body of the last unlockRecord request (a copy), or null. */
    public JsonObject lastRecordQuery() {
        synchronized (store) {
            return lastRecordQuery == null ? null : lastRecordQuery.deepCopy();
        }
    }

    /** The work orders held, live: tests read them and may change them while the app waits. */
    public List<JsonObject> orders() {
        return store.orders;
    }

    /** The account of a phone, live, or null. */
    public JsonObject user(String phone) {
        return store.user(phone);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8001;
        start(port);
        System.out.println("Backend stand-in listening on https://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (method.equals("GET") && path.equals("/app.apk")) {
                type = "application/vnd.android.package-archive";
                synchronized (store) {
                    out = ("Stand-in app package " + store.version.get("a_ver_name").getAsString() + "\n")
                            .getBytes(StandardCharsets.UTF_8);
                }
            } else {
                synchronized (store) {
                    JsonObject reply = answer(method, path, ex.getRequestHeaders().getFirst("Access-Token"),
                            ex.getRequestHeaders().getFirst("Host"), body);
                    if (reply == null) {
                        status = 404;
                        reply = code(0);
                    }
                    out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            System.out.println("Bad request: " + e);
            status = 400;
            out = gson.toJson(code(0)).getBytes(StandardCharsets.UTF_8);
        }
        String shown = new String(out, StandardCharsets.UTF_8);
        System.out.println(method + " " + ex.getRequestURI() + " -> " + status + " "
                + (shown.length() > 200 ? shown.substring(0, 200) + "..." : shown));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The reply of a call, or null for an unknown path. */
    private JsonObject answer(String method, String path, String token, String host, String body) {
        for (Route route : routes) {
            if (!route.method.equals(method) || !(path.equals(route.path) || path.startsWith(route.path + "/"))) {
                continue;
            }
            String rest = path.substring(route.path.length());
            String[] args = rest.isEmpty() ? new String[0] : rest.substring(1).split("/", -1);
            if (args.length != route.args) {
                return null;
            }
            Req r = new Req();
            r.token = token;
            r.host = host;
            r.args = args;
            JsonElement parsed = body.trim().isEmpty() ? null : new JsonParser().parse(body);
            r.in = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            if (route.token) {
                r.user = token == null ? null : store.user(store.tokens.get(token));
                if (r.user == null) {
                    return code(501);
                }
            }
            return route.handler.answer(r);
        }
        return null;
    }

    // ---- user -------------------------------------------------------------------------------

    private JsonObject verifyCode(Req r) {
        String phone = str(r.in, "phone");
        String cmd = str(r.in, "cmd");
        if ("get".equals(cmd)) {
            int isRegister = r.in.has("isRegister") ? r.in.get("isRegister").getAsInt() : 0;
            boolean known = store.user(phone) != null;
            if (phone == null || (isRegister == 1 && known) || (isRegister == 2 && !known)) {
                return code(2);
            }
            String sms = String.format("%06d", random.nextInt(1000000));
            store.smsCodes.put(phone, sms);
            store.smsAreas.put(phone, str(r.in, "area_code"));
            System.out.println("SMS code for +" + str(r.in, "area_code") + " " + phone + ": " + sms);
            return code(1);
        }
        if ("verify".equals(cmd)) {
            String sms = store.smsCodes.get(phone);
            if (sms == null || !sms.equals(str(r.in, "identifyCode"))
                    || !Objects.equals(store.smsAreas.get(phone), str(r.in, "area_code"))) {
                return code(0);
            }
            store.verified.put(phone, System.currentTimeMillis());
            return code(1);
        }
        return code(0);
    }

    private boolean recentlyVerified(String phone) {
        Long at = store.verified.get(phone);
        return at != null && System.currentTimeMillis() - at < VERIFIED_FOR_MS;
    }

    private JsonObject register(Req r) {
        String phone = str(r.in, "phone");
        if (store.user(phone) != null) {
            return code(2);
        }
        String pwd = decrypt(str(r.in, "pwd"));
        String gesture = decrypt(str(r.in, "gesture"));
        if (!recentlyVerified(phone) || pwd == null || gesture == null) {
            return code(4);
        }
        store.verified.remove(phone);
        JsonObject user = new JsonObject();
        user.addProperty("user_id", store.nextId(store.users, "user_id", 10001));
        user.addProperty("phone", phone);
        user.addProperty("pwd", pwd);
        user.addProperty("gesture", gesture);
        user.addProperty("name", "");
        if (r.in.has("deviceId")) {
            user.add("deviceId", r.in.get("deviceId"));
        }
        store.users.add(user);
        return session(user);
    }

    /** cmd "login" signs in; cmd "update" sets a new password for a phone just verified by SMS or signed in. */
    private JsonObject login(Req r) {
        String phone = str(r.in, "phone");
        JsonObject user = store.user(phone);
        if (user == null) {
            return code(2);
        }
        String pwd = decrypt(str(r.in, "pwd"));
        String cmd = str(r.in, "cmd");
        if ("login".equals(cmd)) {
            return pwd != null && pwd.equals(str(user, "pwd")) ? session(user) : code(3);
        }
        if ("update".equals(cmd)) {
            if (pwd == null || !(recentlyVerified(phone) || store.tokens.containsValue(phone))) {
                return code(4);
            }
            store.verified.remove(phone);
            user.addProperty("pwd", pwd);
            return code(1);
        }
        return code(0);
    }

    private JsonObject session(JsonObject user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        store.tokens.put(token.toString(), str(user, "phone"));
        JsonObject data = new JsonObject();
        data.add("user_id", user.get("user_id"));
        data.addProperty("token", token.toString());
        JsonObject reply = code(1);
        reply.add("data", data);
        return reply;
    }

    private JsonObject gestureVerify(Req r) {
        if (r.in.has("deviceId")) {
            r.user.add("deviceId", r.in.get("deviceId"));
        }
        String gesture = decrypt(str(r.in, "loginGesture"));
        return code(gesture != null && gesture.equals(str(r.user, "gesture")) ? 1 : 3);
    }

    private JsonObject updateGesture(Req r) {
        String gesture = decrypt(str(r.in, "newGesture"));
        if (gesture == null) {
            return code(4);
        }
        r.user.addProperty("gesture", gesture);
        return code(1);
    }

    private JsonObject updateDeviceId(Req r) {
        r.user.add("deviceId", r.in.get("deviceId"));
        return code(1);
    }

    /** The latest app version; the package is served by this server, under the host name the app called. */
    private JsonObject upSoftware(Req r) {
        JsonObject data = store.version.deepCopy();
        data.addProperty("a_url", "https://" + (r.host != null ? r.host : "127.0.0.1:" + server.getAddress().getPort()) + "/app.apk");
        JsonObject reply = code(1);
        reply.add("data", data);
        return reply;
    }

    private JsonObject keep(List<JsonObject> list, JsonObject in) {
        list.add(in);
        return code(1);
    }

    private JsonObject logout(Req r) {
        store.tokens.remove(r.token);
        return code(1);
    }

    // ---- locks ------------------------------------------------------------------------------

    private JsonObject lockList(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject room : store.roomsOf(r.args[0])) {
            JsonObject lock = room.deepCopy();
            lock.remove("owner");
            lock.remove("cardCount");
            list.add(lock);
        }
        return data(Store.array(list));
    }

    /** Args: apartment id, house id, lock type (1 public area, 2 entrance door, 3 room), account. */
    private JsonObject passwordList(Req r) {
        int type = Integer.parseInt(r.args[2]);
        for (JsonObject room : store.roomsOf(r.args[3])) {
            if (str(room, "apartment_id").equals(r.args[0]) && str(room, "house_id").equals(r.args[1])
                    && type >= 1 && type <= 3) {
                return data(room.getAsJsonArray(Store.PWD_LISTS[type - 1]));
            }
        }
        return data(new JsonArray());
    }

    /** Records of the sent (house_id, lock_id) pairs, of the day "time" if given, newest first, a page at a time. */
    private JsonObject unlockRecords(Req r) {
        lastRecordQuery = r.in;
        Set<String> locks = new HashSet<>();
        if (r.in.has("data")) {
            for (JsonElement e : r.in.getAsJsonArray("data")) {
                JsonObject pair = e.isJsonPrimitive() ? new JsonParser().parse(e.getAsString()).getAsJsonObject() : e.getAsJsonObject();
                locks.add(str(pair, "house_id") + "/" + str(pair, "lock_id"));
            }
        }
        String day = str(r.in, "time");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject rec : store.records) {
            if (locks.contains(str(rec, "house_id") + "/" + str(rec, "lock_id"))
                    && (day == null || str(rec, "unlock_time").startsWith(day + " "))) {
                found.add(rec);
            }
        }
        found.sort((x, y) -> str(y, "unlock_time").compareTo(str(x, "unlock_time")));
        int page = r.in.has("currPage") ? r.in.get("currPage").getAsInt() : 1;
        JsonArray list = new JsonArray();
        for (JsonObject rec : page(found, page, RECORD_PAGE)) {
            JsonObject shown = rec.deepCopy();
            shown.remove("house_id");
            shown.remove("lock_id");
            list.add(shown);
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", found.size());
        result.add("list", list);
        return data(result);
    }

    /** add_skey: a new password waiting to be added; delete_skey: the password waits to be deleted. */
    private JsonObject cmdDown(Req r) {
        String lockId = str(r.in, "lock_id");
        String cmd = str(r.in, "cmd");
        List<JsonObject> rooms = store.roomsOf(str(r.user, "phone"));
        if ("add_skey".equals(cmd)) {
            JsonArray target = null;
            for (JsonObject room : rooms) {
                for (String key : Store.PWD_LISTS) {
                    for (JsonElement e : room.getAsJsonArray(key)) {
                        if (target == null && str(e.getAsJsonObject(), "lock_id").equals(lockId)) {
                            target = room.getAsJsonArray(key);
                        }
                    }
                }
                if (target == null && String.valueOf(Store.lockId(room)).equals(lockId)) {
                    target = room.getAsJsonArray("interiorDoorLockPwd");
                }
            }
            if (target == null) {
                return code(4);
            }
            JsonObject pwd = new JsonObject();
            pwd.addProperty("skey_id", String.valueOf(store.nextId(Store.passwords(store.rooms), "skey_id", 4001)));
            pwd.addProperty("lock_id", lockId);
            pwd.addProperty("user_id", str(r.user, "user_id"));
            pwd.addProperty("skey_label", str(r.in, "skey_label"));
            pwd.addProperty("skey_value", str(r.in, "skey_value"));
            pwd.addProperty("skey_status", 0);
            target.add(pwd);
            return code(1);
        }
        if ("delete_skey".equals(cmd)) {
            for (JsonObject pwd : Store.passwords(rooms)) {
                if (str(pwd, "skey_id").equals(str(r.in, "skey_id")) && (lockId == null || lockId.equals(str(pwd, "lock_id")))) {
                    pwd.addProperty("skey_status", 2);
                    return code(1);
                }
            }
        }
        return code(4);
    }

    private JsonObject updateLabel(Req r) {
        String lockId = str(r.in, "lockId");
        String owner = str(r.in, "userId");
        for (JsonObject pwd : Store.passwords(store.roomsOf(str(r.user, "phone")))) {
            if ((lockId == null || lockId.equals(str(pwd, "lock_id")))
                    && (owner == null || owner.equals("null") || owner.equals(str(pwd, "user_id")))
                    && str(pwd, "skey_label").equals(str(r.in, "oldLabel"))) {
                pwd.addProperty("skey_label", str(r.in, "newLabel"));
                return code(1);
            }
        }
        return code(4);
    }

    /** Args: lock id, account. */
    private JsonObject cardCount(Req r) {
        int count = 0;
        for (JsonObject room : store.roomsOf(r.args[1])) {
            if (String.valueOf(Store.lockId(room)).equals(r.args[0])) {
                count = room.get("cardCount").getAsInt();
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("cardCount", count);
        return data(result);
    }

    // ---- work orders ------------------------------------------------------------------------

    /** The rooms of the account that have a lock, as "address/room number". */
    private JsonObject houseAddresses(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject room : store.roomsOf(r.args[0])) {
            if (Store.lockId(room) != -1) {
                JsonObject address = new JsonObject();
                address.add("apartment_id", room.get("apartment_id"));
                address.addProperty("store_address", str(room, "store_address") + "/" + str(room, "house_no"));
                list.add(address);
            }
        }
        return data(list);
    }

    private JsonObject tenantInfo(Req r) {
        JsonObject user = store.user(r.args[0]);
        if (user == null) {
            return code(2);
        }
        JsonObject info = new JsonObject();
        info.addProperty("tenant_name", str(user, "name"));
        info.addProperty("tenant_phone", str(user, "phone"));
        return data(info);
    }

    private JsonObject createOrder(Req r) {
        JsonObject order = r.in;
        order.addProperty("workorder_id", store.nextId(store.orders, "workorder_id", 5001));
        order.add("user_id", r.user.get("user_id"));
        order.addProperty("workorder_status", 0);
        order.addProperty("create_time", LocalDateTime.now().format(MINUTE));
        order.addProperty("staff", "");
        order.addProperty("staff_phone", "");
        if (!order.has("remark")) {
            order.addProperty("remark", "");
        }
        store.orders.add(order);
        return code(1);
    }

    /** Args: user id, tab (0 = status 0, 3, 4; 1 = status 1, 2), page from 1; newest first. */
    private JsonObject orderList(Req r) {
        boolean finished = r.args[1].equals("1");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : store.orders) {
            int status = order.get("workorder_status").getAsInt();
            if (str(order, "user_id").equals(r.args[0]) && finished == (status == 1 || status == 2)) {
                found.add(order);
            }
        }
        found.sort((x, y) -> {
            int c = str(y, "create_time").compareTo(str(x, "create_time"));
            return c != 0 ? c : y.get("workorder_id").getAsInt() - x.get("workorder_id").getAsInt();
        });
        return data(Store.array(page(found, Integer.parseInt(r.args[2]), ORDER_PAGE)));
    }

    private JsonObject revokeOrder(Req r) {
        for (JsonObject order : store.orders) {
            if (str(order, "workorder_id").equals(r.args[0]) && str(order, "user_id").equals(str(r.user, "user_id"))) {
                int status = order.get("workorder_status").getAsInt();
                if (status != 0 && status != 4) {
                    return code(4);
                }
                order.addProperty("workorder_status", 2);
                return code(1);
            }
        }
        return code(4);
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static List<JsonObject> page(List<JsonObject> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    /** A member as text (numbers too), or null when absent or JSON null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject code(int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        return reply;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject reply = code(1);
        reply.add("data", data);
        return reply;
    }

    /** AES/ECB/PKCS5Padding with the app's key, from standard Base64; null when it does not decrypt. */
    static String decrypt(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.US_ASCII), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
