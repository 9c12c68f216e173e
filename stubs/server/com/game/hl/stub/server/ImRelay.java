// Stand-in for the IM (EaseMob) service: the server side of the stand-in SDK in stubs/src/com/easemob.
// The backend stand-in installs it on its HttpServer; accounts are the backend's (uid + current token).
package com.game.hl.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The IM relay, all in memory: a message queue per account, the files sent with messages and
 * the black lists.
 * <pre>
 * POST /im/login      form user,password                          -> 200 {"code":"200"} | 401
 * POST /im/send       multipart user,password,to,message[,file]   -> 200 {"code":"200","url":..} | 403 blocked | 401
 * GET  /im/fetch?user=&amp;password=                               -> 200 {"code":"200","messages":[..]} (drains the queue)
 * POST /im/blacklist  form user,password,target,op=add|remove[,both] ; GET /im/blacklist?user=&amp;password=
 *                                                                 -> 200 {"code":"200","users":[..]}
 * GET  /im/files/NAME                                             -> the stored file
 * </pre>
 * The relay sets a message's "from" to the sender and "to" to the receiver, and for a message
 * with a file its body's remoteUrl (and an image's thumbnailUrl) to the stored file's url.
 * A message is refused (403) when the receiver blocked the sender, or the sender blocked the
 * receiver with both=true.
 */
public final class ImRelay {

    /** The backend's accounts: true when token is uid's current token. */
    public interface Accounts {
        boolean check(String uid, String token);
    }

    private final Accounts accounts;
    /** Undelivered messages (JSON text) per receiver. */
    private final Map<String, List<String>> queues = new HashMap<String, List<String>>();
    private final Map<String, Http.Upload> files = new HashMap<String, Http.Upload>();
    /** Per account: blocked user -> both. */
    private final Map<String, Map<String, Boolean>> blackLists = new HashMap<String, Map<String, Boolean>>();

    private ImRelay(Accounts accounts) {
        this.accounts = accounts;
    }

    /** Registers the /im/* contexts on server; the relay returned takes the backend's own messages (post). */
    public static ImRelay install(HttpServer server, Accounts accounts) {
        final ImRelay relay = new ImRelay(accounts);
        server.createContext("/im/login", Http.guard(ex -> relay.login(ex, Http.read(ex).params)));
        server.createContext("/im/send", Http.guard(ex -> {
            Http.Request r = Http.read(ex);
            relay.send(ex, r.params, r.files.get("file"));
        }));
        server.createContext("/im/fetch", Http.guard(ex -> relay.fetch(ex, Http.read(ex).params)));
        server.createContext("/im/blacklist", Http.guard(ex -> relay.blackList(ex, Http.read(ex).params)));
        server.createContext("/im/files/", Http.guard(relay::file));
        return relay;
    }

    /**
     * Queues a message of the backend's own (an order, a talk-time notice) for to, as sent by
     * from; message is the JSON the IM stand-in reads (type, body, attributes...). Black lists
     * do not apply to it.
     */
    public void post(String from, String to, JsonObject message) {
        message.addProperty("from", from);
        message.addProperty("to", to);
        synchronized (queues) {
            List<String> queue = queues.get(to);
            if (queue == null) {
                queue = new ArrayList<String>();
                queues.put(to, queue);
            }
            queue.add(message.toString());
        }
    }

    // ------------------------------------------------------------------ handlers

    private void login(HttpExchange ex, Map<String, String> p) throws IOException {
        if (authorized(ex, p)) {
            Http.json(ex, 200, Http.obj("code", "200"));
        }
    }

    private void send(HttpExchange ex, Map<String, String> p, Http.Upload upload) throws IOException {
        if (!authorized(ex, p)) {
            return;
        }
        String user = p.get("user");
        String to = p.get("to");
        String text = p.get("message");
        if (to == null || to.isEmpty() || text == null) {
            Http.json(ex, 400, Http.answer("400", "to and message are required"));
            return;
        }
        JsonObject message;
        try {
            message = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            Http.json(ex, 400, Http.answer("400", "message is not a JSON object"));
            return;
        }
        if (blocked(user, to)) {
            Http.json(ex, 403, Http.answer("403", "blocked"));
            return;
        }
        String url = "";
        if (upload != null) {
            String ext = Http.extension(upload.fileName);
            String name = UUID.randomUUID().toString().replace("-", "") + ext;
            synchronized (files) {
                files.put(name, new Http.Upload(upload.fileName, Http.typeOf(ext, upload.type), upload.bytes));
            }
            url = baseUrl(ex) + "/im/files/" + name;
            JsonObject body = message.has("body") && message.get("body").isJsonObject()
                    ? message.getAsJsonObject("body") : new JsonObject();
            body.addProperty("remoteUrl", url);
            if ("IMAGE".equals(str(message, "type"))) {
                body.addProperty("thumbnailUrl", url);
            }
            message.add("body", body);
        }
        message.addProperty("from", user);
        message.addProperty("to", to);
        synchronized (queues) {
            List<String> queue = queues.get(to);
            if (queue == null) {
                queue = new ArrayList<String>();
                queues.put(to, queue);
            }
            queue.add(message.toString());
        }
        Http.json(ex, 200, Http.obj("code", "200", "url", url));
    }

    private void fetch(HttpExchange ex, Map<String, String> p) throws IOException {
        if (!authorized(ex, p)) {
            return;
        }
        List<String> drained;
        synchronized (queues) {
            drained = queues.remove(p.get("user"));
        }
        JsonArray messages = new JsonArray();
        if (drained != null) {
            for (String m : drained) {
                messages.add(JsonParser.parseString(m));
            }
        }
        Http.json(ex, 200, Http.obj("code", "200", "messages", messages));
    }

    private void blackList(HttpExchange ex, Map<String, String> p) throws IOException {
        if (!authorized(ex, p)) {
            return;
        }
        String user = p.get("user");
        JsonArray users = new JsonArray();
        synchronized (blackLists) {
            Map<String, Boolean> list = blackLists.get(user);
            if (list == null) {
                list = new LinkedHashMap<String, Boolean>();
                blackLists.put(user, list);
            }
            if ("POST".equals(ex.getRequestMethod())) {
                String target = p.get("target");
                String op = p.get("op");
                if (target == null || target.isEmpty() || !("add".equals(op) || "remove".equals(op))) {
                    Http.json(ex, 400, Http.answer("400", "target and op=add|remove are required"));
                    return;
                }
                if ("add".equals(op)) {
                    list.put(target, Boolean.parseBoolean(p.get("both")));
                } else {
                    list.remove(target);
                }
            }
            for (String blockedUser : list.keySet()) {
                users.add(blockedUser);
            }
        }
        Http.json(ex, 200, Http.obj("code", "200", "users", users));
    }

    private void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Http.Upload stored;
        synchronized (files) {
            stored = files.get(name);
        }
        if (stored == null || !"GET".equals(ex.getRequestMethod())) {
            Http.json(ex, 404, Http.answer("404", "no such file"));
            return;
        }
        Http.send(ex, 200, stored.type, stored.bytes);
    }

    // ------------------------------------------------------------------ rules

    private boolean authorized(HttpExchange ex, Map<String, String> p) throws IOException {
        String user = p.get("user");
        String password = p.get("password");
        if (user == null || user.isEmpty() || password == null || !accounts.check(user, password)) {
            Http.json(ex, 401, Http.answer("401", "unknown user or wrong password"));
            return false;
        }
        return true;
    }

    private boolean blocked(String from, String to) {
        synchronized (blackLists) {
            Map<String, Boolean> receiverList = blackLists.get(to);
            if (receiverList != null && receiverList.containsKey(from)) {
                return true;
            }
            Map<String, Boolean> senderList = blackLists.get(from);
            return senderList != null && Boolean.TRUE.equals(senderList.get(to));
        }
    }

    // ------------------------------------------------------------------ HTTP plumbing

    /** This server's base url as the client reached it. */
    private static String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort();
        }
        return (ex.getHttpContext().getServer() instanceof HttpsServer ? "https://" : "http://") + host;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }
}
