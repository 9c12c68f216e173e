// Stand-in for the app's backend server (test/start-host side): everything BackendServer keeps —
// the seed data loaded from /seed.json at start and, in memory, what the users do while it runs.
package com.game.hl.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The backend's state. All access happens under the Store's own lock (BackendServer handles one
 * call at a time on it). Amounts: wealth (真心) in whole units, a servant's money in cents;
 * 10 真心 are worth 1 yuan, and a servant earns the seed's income_share of what is spent on her.
 */
final class Store {

    /** A refused call: the code and message the app shows. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Account {
        String uid;
        String tel;
        String pwdSalt;
        String pwdHash;
        String token;
        /** Every device (header deviceid) the account has registered, logged in or started as a visitor on. */
        Set<String> devices = new LinkedHashSet<String>();
        String user_type = "1";
        String state = "2";
        String auth_state = "0";
        String user_nname = "";
        String user_head = "";
        String sex = "1";
        String birthday = "";
        String location = "";
        String sign = "";
        String label = "";
        String qq = "";
        String level = "1";
        String online_state = "2";
        String profession = "";
        String show_photo = "";
        String show_voice = "";
        String voice_length = "0";
        String auth_label = "";
        String isrobot = "0";
        Set<String> types = new LinkedHashSet<String>();
        long wealth;
        long moneyCents;
        long spent;
        long memberEnd;
        long created;
        long lastLogin;
        int checkinDays;
        String lastCheckin = "";
        int ordersOffered;
        int ordersTaken;
    }

    static final class Media {
        String id;
        String owner;
        String img;
        String thumb;
        String video;
        String type;
        long created;
    }

    static final class Contact {
        String uid;
        String byname = "";
        String remark = "";
        long created;
    }

    /** The talk time of a user and a servant. */
    static final class Pair {
        String user;
        String servant;
        long start;
        long end;
        String lastOrder = "0";
        boolean freeGiven;
        boolean endSent = true;
    }

    static final class Order {
        String id;
        String user;
        JsonObject prop;
        String type;
        String matching;
        long created;
        long expires;
        String state = "open";
        String takenBy;
        long price;
        final List<String> offered = new ArrayList<String>();
    }

    static final class Assess {
        String id;
        String user;
        String servant;
        String title;
        String level = "0";
        String content = "";
        String state = "0";
        long created;
    }

    static final class Impress {
        String id;
        String about;
        String writer;
        String content;
        String label;
        long created;
    }

    static final class Record {
        final String title;
        final String money;
        final String state;
        final long created;

        Record(String title, String money, String state, long created) {
            this.title = title;
            this.money = money;
            this.state = state;
            this.created = created;
        }
    }

    /** A top-up order: created unpaid; the billing stand-in never pays it. */
    static final class TopUp {
        String orderId;
        String uid;
        JsonObject good;
        String channel;
        long created;
        boolean paid;
    }

    /** An exchange code (none exist unless a test adds one): what it gives, and who used it. */
    static final class ExchangeCode {
        long wealth;
        long memberDays;
        String usedBy;
    }

    static final class CashOut {
        String id;
        String uid;
        long cents;
        String payType;
        String account;
        String name;
        String state = "1";
        long created;
    }

    static final class Sms {
        String code;
        long expires;
        long sent;
    }

    // ------------------------------------------------------------------ state

    final String base;
    final ScheduledExecutorService timer;
    ImRelay relay;
    final SecureRandom random = new SecureRandom();

    final JsonObject config = new JsonObject();
    final List<JsonObject> labels = new ArrayList<JsonObject>();
    final List<JsonObject> props = new ArrayList<JsonObject>();
    final List<JsonObject> goods = new ArrayList<JsonObject>();
    final List<JsonObject> exchangeGoods = new ArrayList<JsonObject>();
    final List<JsonObject> questions = new ArrayList<JsonObject>();
    final List<JsonObject> categories = new ArrayList<JsonObject>();
    final List<JsonObject> banners = new ArrayList<JsonObject>();
    /** Web pages and pictures the app names by a fixed path (guides, agreement, VIP page, "bought" picture). */
    final Map<String, Http.Upload> paths = new HashMap<String, Http.Upload>();
    double incomeShare = 0.5;
    String serviceUid = "";
    String secretaryUid = "";

    final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    final Map<String, Http.Upload> files = new HashMap<String, Http.Upload>();
    final Map<String, Sms> sms = new HashMap<String, Sms>();
    final Map<String, Media> photos = new LinkedHashMap<String, Media>();
    final Map<String, Media> videos = new LinkedHashMap<String, Media>();
    final Set<String> unlocked = new HashSet<String>();
    final Map<String, Map<String, Contact>> contacts = new HashMap<String, Map<String, Contact>>();
    final Map<String, Pair> pairs = new HashMap<String, Pair>();
    final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    final Map<String, Assess> assesses = new LinkedHashMap<String, Assess>();
    final Map<String, Impress> impressions = new LinkedHashMap<String, Impress>();
    final Map<String, List<Record>> wealthLogs = new HashMap<String, List<Record>>();
    final Map<String, List<Record>> giftLogs = new HashMap<String, List<Record>>();
    final Map<String, Map<String, Integer>> giftCounts = new HashMap<String, Map<String, Integer>>();
    final Map<String, TopUp> topUps = new LinkedHashMap<String, TopUp>();
    final Map<String, ExchangeCode> exchangeCodes = new HashMap<String, ExchangeCode>();
    final Map<String, CashOut> cashOuts = new LinkedHashMap<String, CashOut>();
    final Map<String, JsonObject> applications = new LinkedHashMap<String, JsonObject>();
    final List<JsonObject> feedback = new ArrayList<JsonObject>();
    final List<JsonObject> complaints = new ArrayList<JsonObject>();
    final List<JsonObject> reports = new ArrayList<JsonObject>();
    final List<JsonObject> costApplications = new ArrayList<JsonObject>();
    int statsReports;
    private long nextUid = 10001;
    private long nextId = 1;

    Store(String base, ScheduledExecutorService timer) {
        this.base = base;
        this.timer = timer;
    }

    /** Key of the signatures this server gives (WeChat prepay answers), new at every start. */
    private final String signKey = randomHex(16);

    String sign(String text) {
        return hash(signKey + text).substring(0, 32).toUpperCase();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String newUid() {
        while (accounts.containsKey(String.valueOf(nextUid))) {
            nextUid++;
        }
        return String.valueOf(nextUid++);
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ accounts

    Account account(String uid) {
        return uid == null ? null : accounts.get(uid);
    }

    Account byTel(String tel) {
        for (Account a : accounts.values()) {
            if (tel != null && tel.equals(a.tel)) {
                return a;
            }
        }
        return null;
    }

    /** The IM relay's and the API's check: token is uid's current token. */
    boolean tokenOk(String uid, String token) {
        Account a = account(uid);
        return a != null && a.token != null && token != null && a.token.equals(token);
    }

    String issueToken(Account a) {
        a.token = randomHex(16);
        a.lastLogin = now();
        return a.token;
    }

    void setPassword(Account a, String pwd) {
        a.pwdSalt = randomHex(8);
        a.pwdHash = hash(a.pwdSalt + pwd);
    }

    boolean passwordOk(Account a, String pwd) {
        return a.pwdHash != null && pwd != null && a.pwdHash.equals(hash(a.pwdSalt + pwd));
    }

    private static String hash(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    boolean isMember(Account a) {
        return a.memberEnd > now();
    }

    boolean isServant(Account a) {
        return a != null && "2".equals(a.user_type);
    }

    /** A level from 1 to 10 that grows with what the user spent (servants keep theirs). */
    String level(Account a) {
        if (isServant(a)) {
            return a.level;
        }
        return String.valueOf(Math.min(10, 1 + a.spent / 500));
    }

    /** Whether the SMS code issued for tel is code; a matching code is used up. */
    boolean takeSmsCode(String tel, String code) {
        Sms s = sms.get(tel);
        if (s == null || s.expires < now() || code == null || !s.code.equals(code.trim())) {
            return false;
        }
        sms.remove(tel);
        return true;
    }

    // ------------------------------------------------------------------ balances

    /** Takes amount 真心 from a; refused with code 400 when the balance is short. */
    void spend(Account a, long amount, String title) {
        if (amount <= 0) {
            return;
        }
        if (a.wealth < amount) {
            throw new Fail("400", "真心不足，请先充值");
        }
        a.wealth -= amount;
        a.spent += amount;
        log(a.uid, "1", new Record(title, "-" + amount, "2", now()));
    }

    /** Credits a servant with her share of wealth 真心 spent on her; returns the cents earned. */
    long earn(Account servant, long wealth, String title) {
        if (servant == null || !isServant(servant)) {
            return 0;
        }
        long cents = Math.round(wealth * 10 * incomeShare);
        servant.moneyCents += cents;
        log(servant.uid, "2", new Record(title, "+" + yuan(cents), "1", now()));
        return cents;
    }

    static String yuan(long cents) {
        return cents % 100 == 0 ? String.valueOf(cents / 100) : String.format("%d.%02d", cents / 100, cents % 100);
    }

    void log(String uid, String type, Record r) {
        list(wealthLogs, uid + "|" + type).add(0, r);
    }

    void giftLog(String uid, Record r) {
        list(giftLogs, uid).add(0, r);
    }

    static <T> List<T> list(Map<String, List<T>> map, String key) {
        List<T> l = map.get(key);
        if (l == null) {
            l = new ArrayList<T>();
            map.put(key, l);
        }
        return l;
    }

    void countGift(String uid, String propId) {
        Map<String, Integer> m = giftCounts.get(uid);
        if (m == null) {
            m = new LinkedHashMap<String, Integer>();
            giftCounts.put(uid, m);
        }
        Integer n = m.get(propId);
        m.put(propId, n == null ? 1 : n + 1);
    }

    // ------------------------------------------------------------------ contacts and talk time

    Contact addContact(String owner, String uid) {
        Map<String, Contact> m = contacts.get(owner);
        if (m == null) {
            m = new LinkedHashMap<String, Contact>();
            contacts.put(owner, m);
        }
        Contact c = m.get(uid);
        if (c == null) {
            c = new Contact();
            c.uid = uid;
            c.created = now();
            m.put(uid, c);
        }
        return c;
    }

    /** The pair of a and b; the servant side is the one of type "2" (b when neither or both are). */
    Pair pair(Account a, Account b) {
        Account servant = isServant(a) && !isServant(b) ? a : b;
        Account user = servant == a ? b : a;
        String key = user.uid + "|" + servant.uid;
        Pair p = pairs.get(key);
        if (p == null) {
            p = new Pair();
            p.user = user.uid;
            p.servant = servant.uid;
            pairs.put(key, p);
        }
        return p;
    }

    /** Adds seconds to the pair's talk time (from now when it had run out) and plans its end notice. */
    void extend(Pair p, long seconds) {
        long now = now();
        if (p.end <= now) {
            p.start = now;
            p.end = now;
        }
        p.end += seconds;
        p.endSent = false;
        final Pair pair = p;
        final long end = p.end;
        timer.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (Store.this) {
                    if (pair.end == end && !pair.endSent) {
                        pair.endSent = true;
                        talkEnded(pair);
                    }
                }
            }
        }, Math.max(0, end - now) * 1000 + 500, TimeUnit.MILLISECONDS);
    }

    private void talkEnded(Pair p) {
        JsonObject toUser = Http.obj("is_first", "1");
        toUser.addProperty("type", 3);
        toUser.addProperty("order_id", toInt(p.lastOrder));
        toUser.addProperty("is_talk", 1);
        toUser.addProperty("to_user_type", 1);
        message(p.servant, p.user, toUser, "本次聊天时间已结束");
        JsonObject toServant = new JsonObject();
        toServant.addProperty("type", 3);
        toServant.addProperty("order_id", toInt(p.lastOrder));
        toServant.addProperty("to_user_type", 2);
        message(p.user, p.servant, toServant, "本次聊天时间已结束");
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Sends a text message of the backend's own through the IM relay, as if from sent it, with
     * the attributes the app reads (type, end_time, order fields...) plus from's name and head.
     * Nothing is sent to robots, which have no IM client.
     */
    void message(String from, String to, JsonObject attributes, String text) {
        Account receiver = account(to);
        if (relay == null || receiver == null || "1".equals(receiver.isrobot)) {
            return;
        }
        Account sender = account(from);
        if (sender != null) {
            if (!attributes.has("name")) {
                attributes.addProperty("name", sender.user_nname);
            }
            if (!attributes.has("head")) {
                attributes.addProperty("head", sender.user_head);
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("msgId", UUID.randomUUID().toString());
        m.addProperty("type", "TXT");
        m.addProperty("chatType", "Chat");
        m.addProperty("time", System.currentTimeMillis());
        m.add("attributes", attributes);
        m.add("body", Http.obj("message", text));
        relay.post(from, to, m);
    }

    // ------------------------------------------------------------------ orders

    /** Closes open orders whose time is over and gives their price back to the user. */
    void sweepOrders() {
        long now = now();
        for (Order o : orders.values()) {
            if ("open".equals(o.state) && o.expires <= now) {
                o.state = "expired";
                Account user = account(o.user);
                if (user != null) {
                    user.wealth += o.price;
                    user.spent -= o.price;
                    log(user.uid, "1", new Record("订单超时未接，退回", "+" + o.price, "1", now));
                }
                for (String s : o.offered) {
                    Account servant = account(s);
                    if (servant != null) {
                        servant.ordersOffered++;
                    }
                }
            }
        }
    }

    JsonObject prop(String id) {
        for (JsonObject p : props) {
            if (p.get("id").getAsString().equals(id)) {
                return p;
            }
        }
        return null;
    }

    JsonObject good(String id) {
        for (JsonObject g : goods) {
            if (g.get("id").getAsString().equals(id)) {
                return g;
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        try {
            return Long.parseLong(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ files

    /** Keeps bytes and gives the URL they are served at ({base}/files/NAME). */
    String keep(String prefix, String fileName, String type, byte[] bytes) {
        String ext = Http.extension(fileName);
        String name = prefix + "-" + randomHex(8) + ext;
        files.put(name, new Http.Upload(fileName, Http.typeOf(ext, type), bytes));
        return base + "/files/" + name;
    }

    String keep(String prefix, Http.Upload upload) {
        return keep(prefix, upload.fileName, upload.type, upload.bytes);
    }

    /** A placeholder picture: a PNG of one colour ("#rrggbb"), served at a URL of its own. */
    String picture(String color, int width, int height) {
        String name = "color-" + color.replace("#", "").toLowerCase() + "-" + width + "x" + height + ".png";
        if (!files.containsKey(name)) {
            files.put(name, new Http.Upload(name, "image/png", solidPng(color, width, height)));
        }
        return base + "/files/" + name;
    }

    static byte[] solidPng(String color, int width, int height) {
        int rgb = Integer.parseInt(color.replace("#", ""), 16);
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' }, 0, 8);
        byte[] ihdr = new byte[13];
        int32(ihdr, 0, width);
        int32(ihdr, 4, height);
        ihdr[8] = 8; // bit depth
        ihdr[9] = 2; // truecolour
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void int32(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] head = new byte[8];
        int32(head, 0, data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(t, 0, head, 4, 4);
        out.write(head, 0, 8);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        int32(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }

    // ------------------------------------------------------------------ seed

    /** Loads /seed.json (and the placeholder media beside it) from the class path. */
    void loadSeed() throws IOException {
        JsonObject seed;
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("seed.json is not on the class path");
        }
        try {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
        String video = resource("/placeholder.mp4", "video/mp4", "placeholder.mp4");
        String voice = resource("/placeholder.mp3", "audio/mpeg", "placeholder.mp3");

        incomeShare = seed.get("income_share").getAsDouble();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("config").entrySet()) {
            config.addProperty(e.getKey(), e.getValue().getAsString().replace("{base}", base));
        }
        for (JsonElement e : seed.getAsJsonArray("labels")) {
            labels.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("props")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if (p.has("color")) {
                p.addProperty("icon", picture(p.remove("color").getAsString(), 96, 96));
            }
            props.add(p);
        }
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            goods.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("exchange_goods")) {
            exchangeGoods.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("questions")) {
            questions.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("pages")) {
            JsonObject p = e.getAsJsonObject();
            String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + str(p, "title")
                    + "</title></head>\n<body><h3>" + str(p, "title") + "</h3>\n" + str(p, "body") + "\n</body></html>\n";
            paths.put(str(p, "path"), new Http.Upload(str(p, "path"), "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)));
        }
        for (JsonElement e : seed.getAsJsonArray("pictures")) {
            JsonObject p = e.getAsJsonObject();
            paths.put(str(p, "path"), new Http.Upload(str(p, "path"), "image/png", solidPng(str(p, "color"), 160, 160)));
        }
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            String icon = "category-" + str(c, "typeId") + ".png";   // the title in words
            c.addProperty("icon", resource("/" + icon, "image/png", icon));
            c.addProperty("banner", picture(c.remove("banner_color").getAsString(), 640, 200));
            categories.add(c);
        }
        serviceUid = seed.get("service_uid").getAsString();
        secretaryUid = seed.get("secretary_uid").getAsString();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject s = e.getAsJsonObject();
            Account a = new Account();
            a.uid = str(s, "uid");
            a.tel = s.has("tel") ? str(s, "tel") : null;
            if (s.has("pwd")) {
                setPassword(a, str(s, "pwd"));
            }
            a.user_type = str(s, "user_type");
            a.auth_state = "2".equals(a.user_type) ? "2" : "0";
            a.user_nname = str(s, "user_nname");
            a.user_head = picture(str(s, "head_color"), 160, 160);
            a.show_photo = a.user_head;
            a.sex = str(s, "sex");
            a.birthday = str(s, "birthday");
            a.location = str(s, "location");
            a.sign = str(s, "sign");
            a.label = str(s, "label");
            a.level = s.has("level") ? str(s, "level") : "1";
            a.profession = str(s, "profession");
            a.online_state = s.has("online_state") ? str(s, "online_state") : "2";
            a.isrobot = s.has("isrobot") ? str(s, "isrobot") : "0";
            a.created = now();
            if (s.has("voice_length")) {
                a.show_voice = voice;
                a.voice_length = str(s, "voice_length");
            }
            if (s.has("types")) {
                for (JsonElement t : s.getAsJsonArray("types")) {
                    a.types.add(t.getAsString());
                }
            }
            accounts.put(a.uid, a);
            if (s.has("photos")) {
                for (JsonElement p : s.getAsJsonArray("photos")) {
                    JsonObject po = p.getAsJsonObject();
                    Media m = new Media();
                    m.id = newId();
                    m.owner = a.uid;
                    m.img = picture(str(po, "color"), 480, 640);
                    m.thumb = picture(str(po, "color"), 120, 160);
                    m.type = str(po, "type");
                    m.created = now();
                    photos.put(m.id, m);
                }
            }
            if (s.has("videos")) {
                for (JsonElement v : s.getAsJsonArray("videos")) {
                    JsonObject vo = v.getAsJsonObject();
                    Media m = new Media();
                    m.id = newId();
                    m.owner = a.uid;
                    m.img = picture(str(vo, "color"), 160, 120);
                    m.video = video;
                    m.type = str(vo, "type");
                    m.created = now();
                    videos.put(m.id, m);
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject banner = Http.obj("url", picture(str(b, "color"), 640, 240),
                    "target", str(b, "target").replace("{base}", base), "title", str(b, "title"),
                    "openType", str(b, "openType"));
            banners.add(banner);
        }
    }

    private String resource(String path, String type, String fileName) throws IOException {
        InputStream in = Store.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException(path + " is not on the class path");
        }
        try {
            return keep("media", fileName, type, Http.readAll(in));
        } finally {
            in.close();
        }
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }
}
