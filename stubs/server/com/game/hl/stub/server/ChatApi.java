// Stand-in for the app's backend server (test/start-host side): chats — contacts, talk time,
// free time, gifts and red packets, order ratings, reports and complaints, and the gift and
// wealth logs.
package com.game.hl.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ChatApi {

    private ChatApi() {
    }

    static void register(Api api) {
        api.auth("chat/contactList", ChatApi::contactList);
        api.auth("chat/contactUpdate", ChatApi::contactUpdate);
        api.auth("chat/contactDelete", ChatApi::contactDelete);
        api.auth("chat/info", ChatApi::info);
        api.auth("chat/giveFreeTime", ChatApi::giveFreeTime);
        api.auth("chat/sendGift", ChatApi::sendGift);
        api.auth("chat/redEnvelope", ChatApi::redEnvelope);
        api.auth("chat/report", ChatApi::report);
        api.auth("chat/complain", ChatApi::complain);
        api.auth("chat/assess", ChatApi::assess);
        api.auth("chat/assessList", ChatApi::assessList);
        api.auth("user/giftNums", ChatApi::giftNums);
        api.auth("user/giftLogList", c -> c.page(records(c.s.giftLogs.get(c.me.uid))));
        api.auth("user/wealthLog", c -> c.page(records(c.s.wealthLogs.get(
                c.me.uid + "|" + AccountApi.oneOf(c.p("type"), "类型", "1", "2")))));
    }

    // ------------------------------------------------------------------ contacts

    private static JsonElement contactList(Api.Call c) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        Map<String, Store.Contact> mine = c.s.contacts.get(c.me.uid);
        if (mine != null) {
            for (Store.Contact x : mine.values()) {
                list.add(0, Http.obj("uid", x.uid, "remark", x.remark, "byname", x.byname, "create_time", x.created));
            }
        }
        return c.page(list);
    }

    private static JsonElement contactUpdate(Api.Call c) {
        Store.Contact x = contact(c, c.need("uid"));
        if (c.has("byname")) {
            x.byname = c.p("byname");
        }
        if (c.has("remark")) {
            x.remark = c.p("remark");
        }
        c.msg = "保存成功";
        return null;
    }

    private static Store.Contact contact(Api.Call c, String uid) {
        Map<String, Store.Contact> mine = c.s.contacts.get(c.me.uid);
        Store.Contact x = mine == null ? null : mine.get(uid);
        if (x == null) {
            throw new Store.Fail("404", "联系人不存在");
        }
        return x;
    }

    private static JsonElement contactDelete(Api.Call c) {
        Map<String, Store.Contact> mine = c.s.contacts.get(c.me.uid);
        int deleted = 0;
        for (String uid : c.need("uids").split(",")) {
            if (mine != null && mine.remove(uid.trim()) != null) {
                deleted++;
            }
        }
        c.msg = "已删除" + deleted + "个联系人";
        return null;
    }

    // ------------------------------------------------------------------ talk time

    /**
     * The talk time of the caller and uid, times in epoch seconds. data.uid is the paying (user)
     * side: the app takes a partner equal to it as the one who pays (chat_user_type "2").
     */
    private static JsonElement info(Api.Call c) {
        Store.Account other = c.other(c.need("uid"));
        Store.Pair p = c.s.pair(c.me, other);
        return Http.obj("uid", p.user, "now_time", Store.now(), "end_time", p.end);
    }

    /** A servant gives a user she had an order with 5 minutes, once per order. */
    private static JsonElement giveFreeTime(Api.Call c) {
        c.servantOnly();
        Store.Account user = c.other(c.need("uid"));
        Store.Pair p = c.s.pairs.get(user.uid + "|" + c.me.uid);
        if (p == null || "0".equals(p.lastOrder)) {
            throw new Store.Fail("403", "对方没有向您下过订单");
        }
        if (p.freeGiven) {
            throw new Store.Fail("409", "本次订单已赠送过时间");
        }
        p.freeGiven = true;
        c.s.extend(p, 300);
        JsonObject attrs = new JsonObject();
        attrs.addProperty("type", 4);
        attrs.addProperty("end_time", p.end);
        attrs.addProperty("order_id", Store.toInt(p.lastOrder));
        c.s.message(c.me.uid, user.uid, attrs, "对方赠送了您5分钟聊天时间");
        c.msg = "赠送成功";
        return Http.obj("end_time", p.end);
    }

    // ------------------------------------------------------------------ gifts and red packets

    private static JsonElement sendGift(Api.Call c) {
        Store.Account to = c.other(c.need("uid"));
        JsonObject prop = c.s.prop(c.need("prop_id"));
        if (prop == null || !"2".equals(Store.str(prop, "type"))) {
            throw new Store.Fail("404", "礼物不存在");
        }
        if (to == c.me) {
            throw new Store.Fail("400", "不能送礼物给自己");
        }
        long price = Store.num(prop, "balance");
        String name = Store.str(prop, "name");
        c.s.spend(c.me, price, "送出礼物 " + name);
        long cents = c.s.earn(to, price, "收到礼物 " + name);
        long now = Store.now();
        c.s.giftLog(c.me.uid, new Store.Record("送给" + to.user_nname + " " + name, "-" + price, "2", now));
        c.s.giftLog(to.uid, new Store.Record("收到" + c.me.user_nname + "的" + name,
                c.s.isServant(to) ? "+" + Store.yuan(cents) : name, "1", now));
        c.s.countGift(c.me.uid + "|sent", Store.str(prop, "id"));
        c.s.countGift(to.uid + "|got", Store.str(prop, "id"));
        c.s.addContact(c.me.uid, to.uid);
        c.s.addContact(to.uid, c.me.uid);
        c.msg = "赠送成功";
        return Http.obj("wealth", c.me.wealth);
    }

    private static JsonElement redEnvelope(Api.Call c) {
        Store.Account to = c.other(c.need("uid"));
        long amount = c.p("wealth").matches("\\d{1,9}") ? Long.parseLong(c.p("wealth")) : 0;
        if (amount <= 0) {
            throw new Store.Fail("400", "红包金额不正确");
        }
        if (to == c.me) {
            throw new Store.Fail("400", "不能给自己发红包");
        }
        c.s.spend(c.me, amount, "发红包给 " + to.user_nname);
        long cents = c.s.earn(to, amount, "收到红包 来自" + c.me.user_nname);
        long now = Store.now();
        c.s.giftLog(c.me.uid, new Store.Record("红包 给" + to.user_nname, "-" + amount, "2", now));
        c.s.giftLog(to.uid, new Store.Record("红包 来自" + c.me.user_nname,
                c.s.isServant(to) ? "+" + Store.yuan(cents) : "+" + amount, "1", now));
        if (!c.s.isServant(to)) {
            to.wealth += amount;
            c.s.log(to.uid, "1", new Store.Record("收到红包 来自" + c.me.user_nname, "+" + amount, "1", now));
        }
        c.s.addContact(c.me.uid, to.uid);
        c.s.addContact(to.uid, c.me.uid);
        c.msg = "红包已发送";
        return Http.obj("wealth", c.me.wealth);
    }

    private static JsonElement giftNums(Api.Call c) {
        Map<String, Integer> counts = c.s.giftCounts.get(c.me.uid + (c.s.isServant(c.me) ? "|got" : "|sent"));
        JsonArray list = new JsonArray();
        if (counts != null) {
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                list.add(Http.obj("id", e.getKey(), "nums", e.getValue()));
            }
        }
        return list;
    }

    private static List<JsonObject> records(List<Store.Record> records) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        if (records != null) {
            for (Store.Record r : records) {
                list.add(Http.obj("title", r.title, "money", r.money, "state", r.state, "create_time", r.created));
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ reports, complaints, ratings

    /** The app's periodic report of a running paid chat: counted per pair. */
    private static JsonElement report(Api.Call c) {
        Store.Account other = c.other(c.need("uid"));
        c.s.reports.add(Http.obj("uid", c.me.uid, "with", other.uid, "time", Store.now()));
        return null;
    }

    private static JsonElement complain(Api.Call c) {
        Store.Account other = c.other(c.need("uid"));
        c.s.complaints.add(Http.obj("uid", c.me.uid, "about", other.uid, "type", c.p("type"),
                "user_type", c.p("user_type"), "create_time", Store.now()));
        c.msg = "投诉已提交，我们会尽快处理";
        return null;
    }

    /** The user rates one of her orders (once). */
    private static JsonElement assess(Api.Call c) {
        Store.Assess x = c.s.assesses.get(c.need("order_id"));
        if (x == null || !x.user.equals(c.me.uid)) {
            throw new Store.Fail("404", "订单不存在");
        }
        if ("1".equals(x.state)) {
            throw new Store.Fail("409", "该订单已评价");
        }
        int level = Store.toInt(c.p("level"));
        if (level < 0 || level > 5) {
            throw new Store.Fail("400", "评分不正确");
        }
        x.level = String.valueOf(level);
        x.content = c.p("content");
        x.state = "1";
        c.msg = "评价成功";
        return null;
    }

    /** type "1": the caller's orders as a user (uid = the servant); "2": as a servant (uid = the user). */
    private static JsonElement assessList(Api.Call c) {
        boolean asUser = "1".equals(AccountApi.oneOf(c.p("type"), "类型", "1", "2"));
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (Store.Assess x : c.s.assesses.values()) {
            if ((asUser ? x.user : x.servant).equals(c.me.uid)) {
                list.add(0, Http.obj("id", x.id, "uid", asUser ? x.servant : x.user, "title", x.title,
                        "content", x.content, "level", x.level, "state", x.state, "create_time", x.created));
            }
        }
        return c.page(list);
    }
}
