package com.game.hl.stub.server;

/**
 * What only tests may do to the backend stand-in, which itself never grants anything: mark a
 * top-up order paid (as a real billing callback would), make an exchange code, approve a servant
 * application, freeze an account. Reaches the server's state through package access.
 */
public final class ServerDesk {

    private ServerDesk() {
    }

    /** Marks top-up orderId paid: its good's balance is credited (type "2" goods: that many VIP days). */
    public static void payTopUp(BackendServer server, String orderId) {
        Store s = server.store;
        synchronized (s) {
            Store.TopUp t = s.topUps.get(orderId);
            if (t == null || t.paid) {
                throw new IllegalArgumentException("no unpaid top-up " + orderId);
            }
            t.paid = true;
            Store.Account a = s.account(t.uid);
            long amount = Store.num(t.good, "balance");
            if ("2".equals(Store.str(t.good, "type"))) {
                a.memberEnd = Math.max(a.memberEnd, Store.now()) + amount * 86400;
            } else {
                a.wealth += amount;
                s.log(a.uid, "1", new Store.Record("充值 " + Store.str(t.good, "name"), "+" + amount, "1", Store.now()));
            }
        }
    }

    /** Adds an exchange code worth wealth 真心 and memberDays VIP days. */
    public static void addExchangeCode(BackendServer server, String code, long wealth, long memberDays) {
        Store.ExchangeCode x = new Store.ExchangeCode();
        x.wealth = wealth;
        x.memberDays = memberDays;
        synchronized (server.store) {
            server.store.exchangeCodes.put(code, x);
        }
    }

    /** The SMS code the server issued for tel (the server prints it to its log), or null. */
    public static String smsCode(BackendServer server, String tel) {
        synchronized (server.store) {
            Store.Sms sms = server.store.sms.get(tel);
            return sms == null ? null : sms.code;
        }
    }

    /**
     * The talk time of user and servant runs out now, as when its end comes: the server sends
     * both sides its end notice (the IM type-3 message) half a second later.
     */
    public static void endTalk(BackendServer server, String userUid, String servantUid) {
        Store s = server.store;
        synchronized (s) {
            Store.Pair p = s.pairs.get(userUid + "|" + servantUid);
            if (p == null || p.end <= Store.now()) {
                throw new IllegalArgumentException("no talk time running for " + userUid + " and " + servantUid);
            }
            p.end = Store.now();
            s.extend(p, 0);
        }
    }

    /** The complaints filed so far (JSON text each: uid, about, type, user_type, create_time). */
    public static java.util.List<String> complaints(BackendServer server) {
        java.util.List<String> list = new java.util.ArrayList<String>();
        synchronized (server.store) {
            for (com.google.gson.JsonObject c : server.store.complaints) {
                list.add(c.toString());
            }
        }
        return list;
    }

    /** Approves uid's servant application: the account becomes an authenticated servant. */
    public static void approveServant(BackendServer server, String uid) {
        synchronized (server.store) {
            Store.Account a = server.store.account(uid);
            a.user_type = "2";
            a.auth_state = "2";
        }
    }

    /** Freezes uid's account (state "1"): the server answers its calls 401 账号已被冻结. */
    public static void freeze(BackendServer server, String uid) {
        synchronized (server.store) {
            server.store.account(uid).state = "1";
        }
    }

    /** The feedback texts the server received, oldest first. */
    public static java.util.List<String> feedback(BackendServer server) {
        java.util.List<String> texts = new java.util.ArrayList<String>();
        synchronized (server.store) {
            for (com.google.gson.JsonObject f : server.store.feedback) {
                texts.add(f.get("content").getAsString());
            }
        }
        return texts;
    }
}
