// Stand-in for the app's backend server (test/start-host side): the /api2/c/<faceId> calls —
// who is calling, the parameters, and the answer {"code","msg","data"} the app's beans read.
package com.game.hl.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Api {

    /** One faceId's work: the answer's data (null for none); a refusal throws Store.Fail. */
    interface Face {
        JsonElement call(Call c);
    }

    /** A call in progress: the store, what was sent, and the caller (null on calls open to all). */
    static final class Call {
        final Store s;
        final Http.Request r;
        Store.Account me;
        String msg = "ok";

        Call(Store s, Http.Request r) {
            this.s = s;
            this.r = r;
        }

        /** The parameter, or "" when absent. */
        String p(String key) {
            String v = r.params.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return r.params.containsKey(key);
        }

        /** The parameter; refused (code 400) when absent or empty. */
        String need(String key) {
            String v = p(key);
            if (v.isEmpty()) {
                throw new Store.Fail("400", "缺少参数 " + key);
            }
            return v;
        }

        Http.Upload file(String key) {
            return r.files.get(key);
        }

        /** The account uid names; refused (code 404) when there is none. */
        Store.Account other(String uid) {
            Store.Account a = s.account(uid);
            if (a == null) {
                throw new Store.Fail("404", "用户不存在");
            }
            return a;
        }

        Store.Account servantOnly() {
            if (!s.isServant(me)) {
                throw new Store.Fail("403", "仅天使可用");
            }
            return me;
        }

        int page() {
            return Math.max(1, Store.toInt(p("page")));
        }

        int pageSize() {
            int n = Store.toInt(p("pagesize"));
            return n <= 0 ? 20 : Math.min(n, 1000);
        }

        /** The page asked for as a JSON array, or null when it is empty (the app reads null as "no more"). */
        JsonArray page(List<JsonObject> all) {
            int from = (page() - 1) * pageSize();
            if (from >= all.size()) {
                return null;
            }
            JsonArray a = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + pageSize()); i++) {
                a.add(all.get(i));
            }
            return a;
        }
    }

    private static final class Entry {
        final boolean open;
        final Face face;

        Entry(boolean open, Face face) {
            this.open = open;
            this.face = face;
        }
    }

    private final Map<String, Entry> faces = new HashMap<String, Entry>();

    /** A faceId anyone may call (no account needed). */
    void open(String faceId, Face face) {
        faces.put(faceId, new Entry(true, face));
    }

    /** A faceId that needs headers uid and token of a current login. */
    void auth(String faceId, Face face) {
        faces.put(faceId, new Entry(false, face));
    }

    /**
     * The answer to one call. Always a JSON object with HTTP status 200: the app's MesHandler turns
     * any other status into a plain failure, while code "401" in the body makes its listeners log
     * the account out (CommonUtils.handleForcedLogout).
     */
    JsonObject answer(Store store, String faceId, Http.Request request) {
        Entry entry = faces.get(faceId);
        if (entry == null) {
            return Http.answer("404", "未知接口 " + faceId);
        }
        Call c = new Call(store, request);
        String uid = request.header("uid");
        if (store.tokenOk(uid, request.header("token"))) {
            c.me = store.account(uid);
        } else if (!entry.open) {
            return Http.answer("401", "登录已失效，请重新登录");
        }
        try {
            store.sweepOrders();
            if (c.me != null && "1".equals(c.me.state) && !entry.open) {
                return Http.answer("401", "账号已被冻结");
            }
            JsonElement data = entry.face.call(c);
            JsonObject answer = Http.answer("200", c.msg);
            if (data != null) {
                answer.add("data", data);
            }
            return answer;
        } catch (Store.Fail f) {
            return Http.answer(f.code, f.getMessage());
        }
    }

    /** The text fields of o named by keys, as a new object. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            r.addProperty(k, Store.str(o, k));
        }
        return r;
    }
}
