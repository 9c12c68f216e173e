// Stand-in for the app's backend server (test/start-host side): orders and payments — chat
// applications (quick and directed) that become orders servants are told of through the IM
// relay, list and accept; talk time bought with props; top-up orders, which stay unpaid.
package com.game.hl.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class OrderApi {

    /** How long a quick order waits for a servant (the app's matching screen counts 300 s). */
    static final long QUICK_WAIT = 300;
    /** How long a directed order waits for its servant. */
    static final long DIRECTED_WAIT = 1800;

    private OrderApi() {
    }

    static void register(Api api) {
        api.auth("order/applyChat", OrderApi::applyChat);
        api.auth("order/list", OrderApi::list);
        api.auth("order/accept", OrderApi::accept);
        api.auth("pay/robotPay", OrderApi::robotPay);
        api.auth("pay/aliPay", c -> Http.obj("order_id", topUp(c, "alipay").orderId));
        api.auth("pay/wxPay", OrderApi::wxPay);
        api.auth("user/applyCost", OrderApi::applyCost);
    }

    private static JsonObject chatProp(Api.Call c, String type) {
        JsonObject prop = c.s.prop(c.need("prop_id"));
        if (prop == null || !type.equals(Store.str(prop, "type"))) {
            throw new Store.Fail("404", "道具不存在");
        }
        return prop;
    }

    private static boolean takesOrders(Store s, Store.Account a) {
        return s.isServant(a) && "2".equals(a.auth_state) && "2".equals(a.state) && !"1".equals(a.online_state)
                && !"1".equals(a.isrobot) && !a.uid.equals(s.serviceUid);
    }

    /**
     * type "3": a quick order for any servant of the sex asked for who takes orders and is logged
     * in; "1"/"2": an order for servant uid — or, while their talk time runs, more time at once
     * (robots and the service account are paid through pay/robotPay). The prop's price is taken
     * now and given back if nobody accepts in time.
     */
    private static JsonElement applyChat(Api.Call c) {
        String type = AccountApi.oneOf(c.p("type"), "订单类型", "1", "2", "3");
        JsonObject prop = chatProp(c, "3".equals(type) ? "3" : "1");
        long price = Store.num(prop, "balance");
        List<Store.Account> servants = new ArrayList<Store.Account>();
        if ("3".equals(type)) {
            String sex = c.p("sex").isEmpty() ? "2" : AccountApi.oneOf(c.p("sex"), "性别", "1", "2");
            for (Store.Account a : c.s.accounts.values()) {
                if (takesOrders(c.s, a) && a.token != null && sex.equals(a.sex) && a != c.me) {
                    servants.add(a);
                }
            }
            if (servants.isEmpty()) {
                throw new Store.Fail("412", "暂时没有可以接单的天使，请稍后再试");
            }
        } else {
            Store.Account servant = c.other(c.need("uid"));
            if (!c.s.isServant(servant) || servant == c.me) {
                throw new Store.Fail("412", "对方不是天使，不能下单");
            }
            Store.Pair p = c.s.pair(c.me, servant);
            if (p.end > Store.now()) {
                c.s.spend(c.me, price, "续时 " + Store.str(prop, "name") + " " + servant.user_nname);
                c.s.earn(servant, price, "续时 来自" + c.me.user_nname);
                c.s.extend(p, Store.num(prop, "duration") * 60);
                talkMessages(c.s, p, 4, "聊天时间已延长");
                c.msg = "续时成功";
                return Http.obj("wealth", c.me.wealth, "servantList", new JsonArray());
            }
            if (!takesOrders(c.s, servant)) {
                throw new Store.Fail("412", "1".equals(servant.online_state) ? "对方正在休息，请稍后再来" : "对方暂时不能接单");
            }
            servants.add(servant);
        }
        c.s.spend(c.me, price, "下单 " + Store.str(prop, "name"));
        Store.Order o = new Store.Order();
        o.id = c.s.newId();
        o.user = c.me.uid;
        o.prop = prop;
        o.type = type;
        o.matching = "3".equals(type) ? "1" : "0";
        o.created = Store.now();
        o.expires = o.created + ("3".equals(type) ? QUICK_WAIT : DIRECTED_WAIT);
        o.price = price;
        JsonArray list = new JsonArray();
        for (Store.Account s : servants) {
            o.offered.add(s.uid);
            list.add(AccountApi.servant(c.s, s));
        }
        c.s.orders.put(o.id, o);
        for (Store.Account s : servants) {
            c.s.message(c.me.uid, s.uid, orderAttributes(c.s, o), "您有新的订单");
        }
        c.msg = "下单成功，等待天使接单";
        return Http.obj("wealth", c.me.wealth, "servantList", list);
    }

    /** What the servant's app reads from an order (type-50 message attributes, ServantOrder fields). */
    private static JsonObject orderAttributes(Store s, Store.Order o) {
        Store.Account user = s.account(o.user);
        JsonObject a = new JsonObject();
        a.addProperty("type", 50);
        a.addProperty("order_id", Store.toInt(o.id));
        a.addProperty("uid", user.uid);
        a.addProperty("name", user.user_nname);
        a.addProperty("head", user.user_head);
        a.addProperty("level", Store.toInt(s.level(user)));
        a.addProperty("label", Store.str(o.prop, "title").isEmpty() ? Store.str(o.prop, "name") : Store.str(o.prop, "title"));
        a.addProperty("money", Store.yuan(Math.round(o.price * 10 * s.incomeShare)));
        a.addProperty("send_time", String.valueOf(o.created));
        a.addProperty("end_time", String.valueOf(o.expires));
        a.addProperty("matching", o.matching);
        a.addProperty("auth_state", Store.toInt(user.auth_state));
        a.addProperty("wealth", String.valueOf(user.wealth));
        return a;
    }

    /** The open orders offered to the calling servant, newest first. */
    private static JsonElement list(Api.Call c) {
        c.servantOnly();
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (Store.Order o : c.s.orders.values()) {
            if ("open".equals(o.state) && o.offered.contains(c.me.uid)) {
                JsonObject a = orderAttributes(c.s, o);
                JsonObject item = new JsonObject();
                for (String k : new String[] { "uid", "name", "head", "level", "label", "money", "send_time",
                        "end_time", "matching", "auth_state", "wealth" }) {
                    item.addProperty(k, a.get(k).getAsString());
                }
                item.addProperty("order_id", o.id);
                item.addProperty("type", o.type);
                all.add(0, item);
            }
        }
        return c.page(all);
    }

    /** The first servant to accept gets the order (others: 409); the talk time starts for both. */
    private static JsonElement accept(Api.Call c) {
        c.servantOnly();
        Store.Order o = c.s.orders.get(c.need("order_id"));
        if (o == null || !o.offered.contains(c.me.uid)) {
            throw new Store.Fail("404", "订单不存在");
        }
        if (!"open".equals(o.state)) {
            throw new Store.Fail("409", "taken".equals(o.state) ? "订单已被其他天使抢走" : "订单已失效");
        }
        o.state = "taken";
        o.takenBy = c.me.uid;
        for (String s : o.offered) {
            Store.Account a = c.s.account(s);
            if (a != null) {
                a.ordersOffered++;
            }
        }
        c.me.ordersTaken++;
        Store.Account user = c.s.account(o.user);
        Store.Pair p = c.s.pair(user, c.me);
        p.lastOrder = o.id;
        p.freeGiven = false;
        c.s.extend(p, Store.num(o.prop, "duration") * 60);
        c.s.earn(c.me, o.price, "接单 " + Store.str(o.prop, "name") + " 来自" + user.user_nname);
        c.s.addContact(user.uid, c.me.uid);
        c.s.addContact(c.me.uid, user.uid);
        Store.Assess x = new Store.Assess();
        x.id = o.id;
        x.user = user.uid;
        x.servant = c.me.uid;
        x.title = Store.str(o.prop, "name");
        x.created = Store.now();
        c.s.assesses.put(x.id, x);
        talkMessages(c.s, p, "1".equals(o.matching) ? 6 : 1, "1".equals(o.matching) ? "匹配成功，开始聊天吧" : "天使已接单，开始聊天吧");
        c.msg = "接单成功";
        return null;
    }

    /** Tells both sides of the pair their talk time (type 1/6 start, 4 extended) through the relay. */
    private static void talkMessages(Store s, Store.Pair p, int type, String text) {
        JsonObject toUser = new JsonObject();
        toUser.addProperty("type", type);
        toUser.addProperty("end_time", p.end);
        toUser.addProperty("order_id", Store.toInt(p.lastOrder));
        s.message(p.servant, p.user, toUser, text);
        JsonObject toServant = new JsonObject();
        toServant.addProperty("type", type == 6 ? 1 : type);
        toServant.addProperty("end_time", p.end);
        toServant.addProperty("order_id", Store.toInt(p.lastOrder));
        s.message(p.user, p.servant, toServant, text);
    }

    /**
     * Talk time with a robot or the service account: paid and started at once, no order. The
     * secretary talks with members only.
     */
    private static JsonElement robotPay(Api.Call c) {
        Store.Account partner = c.other(c.need("uid"));
        if (!"1".equals(partner.isrobot) && !partner.uid.equals(c.s.serviceUid)) {
            throw new Store.Fail("412", "该用户不支持此方式付费");
        }
        if (partner.uid.equals(c.s.secretaryUid) && !c.s.isMember(c.me)) {
            throw new Store.Fail("403", "小秘书仅为会员服务，请先开通VIP");
        }
        JsonObject prop = chatProp(c, "1");
        long price = Store.num(prop, "balance");
        c.s.spend(c.me, price, "聊天 " + Store.str(prop, "name") + " " + partner.user_nname);
        Store.Pair p = c.s.pair(c.me, partner);
        c.s.extend(p, Store.num(prop, "duration") * 60);
        c.s.addContact(c.me.uid, partner.uid);
        talkMessages(c.s, p, 1, "支付成功，开始聊天吧");
        c.msg = "支付成功";
        return Http.obj("wealth", c.me.wealth);
    }

    // ------------------------------------------------------------------ top-ups

    /** A top-up order for one good; it stays unpaid (only a test may mark one paid). */
    private static Store.TopUp topUp(Api.Call c, String channel) {
        JsonObject good = c.s.good(c.need("good_id"));
        if (good == null) {
            throw new Store.Fail("404", "商品不存在");
        }
        Store.TopUp t = new Store.TopUp();
        t.orderId = "HL" + System.currentTimeMillis() + c.s.newId();
        t.uid = c.me.uid;
        t.good = good;
        t.channel = channel;
        t.created = Store.now();
        c.s.topUps.put(t.orderId, t);
        c.s.log(c.me.uid, "1", new Store.Record("充值 " + Store.str(good, "name") + "（待支付）", "+" + Store.str(good, "balance"),
                "0", t.created));
        return t;
    }

    /** The WeChat prepay fields of a new top-up order, signed with this server's own key. */
    private static JsonElement wxPay(Api.Call c) {
        Store.TopUp t = topUp(c, "wxpay");
        String nonce = c.s.randomHex(8);
        String timestamp = String.valueOf(Store.now());
        String sign = c.s.sign("prepay_id=" + t.orderId + "&noncestr=" + nonce + "&timestamp=" + timestamp);
        return Http.obj("prepay_id", t.orderId, "package_qv", "Sign=WXPay", "nonce_str", nonce,
                "timestamp", timestamp, "sign", sign);
    }

    /** A file the VIP page hands in (JS bridge startApplyCost), kept with its name. */
    private static JsonElement applyCost(Api.Call c) {
        Http.Upload f = c.file("file");
        if (f == null || f.bytes.length == 0) {
            throw new Store.Fail("400", "请选择文件");
        }
        c.s.costApplications.add(Http.obj("uid", c.me.uid, "file_name", c.p("file_name"),
                "url", c.s.keep("cost", f), "create_time", Store.now()));
        c.msg = "提交成功，请等待审核";
        return null;
    }
}
