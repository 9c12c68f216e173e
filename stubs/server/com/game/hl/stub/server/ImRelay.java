// Stand-in for the IM (EaseMob) service: the server side of the stand-in SDK in stubs/src/com/easemob.
// The backend stand-in installs it on its HttpServer; accounts are the backend's (uid + current token).
package com.game.hl.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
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
    private final Map<String, StoredFile> files = new HashMap<String, StoredFile>();
    /** Per account: blocked user -> both. */
    private final Map<String, Map<String, Boolean>> blackLists = new HashMap<String, Map<String, Boolean>>();

    private ImRelay(Accounts accounts) {
        this.accounts = accounts;
    }

    /** Registers the /im/* contexts on server; the relay returned takes the backend's own messages (post). */
    public static ImRelay install(HttpServer server, Accounts accounts) {
        final ImRelay relay = new ImRelay(accounts);
        server.createContext("/im/login", new Guard() {
            @Override
            void handle(HttpExchange ex, Map<String, String> p, StoredFile upload) throws IOException {
                relay.login(ex, p);
            }
        });
        server.createContext("/im/send", new Guard() {
            @Override
            void handle(HttpExchange ex, Map<String, String> p, StoredFile upload) throws IOException {
                relay.send(ex, p, upload);
            }
        });
        server.createContext("/im/fetch", new Guard() {
            @Override
            void handle(HttpExchange ex, Map<String, String> p, StoredFile upload) throws IOException {
                relay.fetch(ex, p);
            }
        });
        server.createContext("/im/blacklist", new Guard() {
            @Override
            void handle(HttpExchange ex, Map<String, String> p, StoredFile upload) throws IOException {
                relay.blackList(ex, p);
            }
        });
        server.createContext("/im/files/", new Guard() {
            @Override
            void handle(HttpExchange ex, Map<String, String> p, StoredFile upload) throws IOException {
                relay.file(ex);
            }
        });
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
            json(ex, 200, ok());
        }
    }

    private void send(HttpExchange ex, Map<String, String> p, StoredFile upload) throws IOException {
        if (!authorized(ex, p)) {
            return;
        }
        String user = p.get("user");
        String to = p.get("to");
        String text = p.get("message");
        if (to == null || to.isEmpty() || text == null) {
            json(ex, 400, error(400, "to and message are required"));
            return;
        }
        JsonObject message;
        try {
            message = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            json(ex, 400, error(400, "message is not a JSON object"));
            return;
        }
        if (blocked(user, to)) {
            json(ex, 403, error(403, "blocked"));
            return;
        }
        String url = "";
        if (upload != null) {
            String name = UUID.randomUUID().toString().replace("-", "") + extension(upload.name);
            synchronized (files) {
                files.put(name, upload);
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
        JsonObject answer = ok();
        answer.addProperty("url", url);
        json(ex, 200, answer);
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
        JsonObject answer = ok();
        answer.add("messages", messages);
        json(ex, 200, answer);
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
                    json(ex, 400, error(400, "target and op=add|remove are required"));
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
        JsonObject answer = ok();
        answer.add("users", users);
        json(ex, 200, answer);
    }

    private void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        StoredFile stored;
        synchronized (files) {
            stored = files.get(name);
        }
        if (stored == null || !"GET".equals(ex.getRequestMethod())) {
            json(ex, 404, error(404, "no such file"));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", stored.type);
        ex.sendResponseHeaders(200, stored.bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(stored.bytes);
        out.close();
    }

    // ------------------------------------------------------------------ rules

    private boolean authorized(HttpExchange ex, Map<String, String> p) throws IOException {
        String user = p.get("user");
        String password = p.get("password");
        if (user == null || user.isEmpty() || password == null || !accounts.check(user, password)) {
            json(ex, 401, error(401, "unknown user or wrong password"));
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

    private static final class StoredFile {
        final String name;
        final String type;
        final byte[] bytes;

        StoredFile(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Reads the parameters (query, form or multipart), answers 500 on a handler failure. */
    private abstract static class Guard implements HttpHandler {
        abstract void handle(HttpExchange ex, Map<String, String> params, StoredFile upload) throws IOException;

        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                Map<String, String> params = new HashMap<String, String>();
                parseQuery(ex.getRequestURI().getRawQuery(), params);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] body = readAll(ex.getRequestBody());
                StoredFile upload = null;
                if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                    upload = parseMultipart(body, type, params);
                } else if (body.length > 0) {
                    parseQuery(new String(body, StandardCharsets.UTF_8), params);
                }
                handle(ex, params, upload);
            } catch (RuntimeException e) {
                try {
                    json(ex, 500, error(500, String.valueOf(e)));
                } catch (IOException | RuntimeException ignored) {
                    // the answer had begun
                }
            } finally {
                ex.close();
            }
        }
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Puts the text parts into params; returns the part named "file", if any. */
    private static StoredFile parseMultipart(byte[] body, String contentType, Map<String, String> params) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.startsWith("boundary=")) {
                boundary = piece.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw new IllegalArgumentException("multipart without boundary");
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        StoredFile file = null;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (fileName != null) {
                String partType = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        partType = line.substring("content-type:".length()).trim();
                    }
                }
                if ("file".equals(name)) {
                    file = new StoredFile(fileName, typeOf(fileName, partType), data);
                }
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return file;
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(key + "=")) {
                    return piece.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static String typeOf(String fileName, String given) {
        String lower = fileName.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".amr")) {
            return "audio/amr";
        }
        return given;
    }

    private static String extension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot);
        return ext.matches("\\.[A-Za-z0-9]{1,8}") ? ext : "";
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16 * 1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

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

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", String.valueOf(code));
        o.addProperty("msg", msg);
        return o;
    }

    private static void json(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
