// Stand-in for the app's backend server (test/start-host side): servants — the square and its
// categories, profiles, albums and videos (uploads kept and served), VIP unlocks, applications
// and profile updates, impressions, cash-out.
package com.game.hl.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ServantApi {

    private ServantApi() {
    }

    static void register(Api api) {
        api.auth("servant/square", ServantApi::square);
        api.auth("servant/typeList", ServantApi::typeList);
        api.auth("servant/info", ServantApi::info);
        api.auth("servant/manyBaseInfo", ServantApi::manyBaseInfo);
        api.auth("servant/photoList", ServantApi::ownPhotos);
        api.auth("servant/addPhoto", ServantApi::addPhoto);
        api.auth("servant/deletePhoto", ServantApi::deletePhoto);
        api.auth("servant/apply", ServantApi::apply);
        api.auth("servant/update", ServantApi::update);
        api.auth("servant/applyInfo", ServantApi::applyInfo);
        api.auth("servant/exchangeGoodList", c -> Store.array(c.s.exchangeGoods));
        api.auth("servant/exchangeApply", ServantApi::exchangeApply);
        api.auth("servant/assessList", ServantApi::assessList);
        api.auth("servant/assessDel", ServantApi::assessDel);
        api.auth("servant/impressAssess", ServantApi::impressAssess);
        api.auth("user/photoList", c -> media(c, true));
        api.auth("user/videoList", c -> media(c, false));
        api.auth("user/buyPhoto", c -> buy(c, true));
        api.auth("user/buyVideo", c -> buy(c, false));
    }

    /** Servants shown to others: authenticated, not frozen, of the sex asked for ("" any). */
    private static List<Store.Account> shown(Store s, String sex, String type) {
        List<Store.Account> list = new ArrayList<Store.Account>();
        for (Store.Account a : s.accounts.values()) {
            if (s.isServant(a) && "2".equals(a.auth_state) && "2".equals(a.state) && !a.uid.equals(s.serviceUid)
                    && (sex.isEmpty() || sex.equals(a.sex)) && (type == null || a.types.contains(type))) {
                list.add(a);
            }
        }
        return list;
    }

    private static JsonElement square(Api.Call c) {
        JsonArray classify = new JsonArray();
        for (JsonObject cat : c.s.categories) {
            JsonArray servants = new JsonArray();
            for (Store.Account a : shown(c.s, c.p("sex"), Store.str(cat, "typeId"))) {
                if (servants.size() < 6) {
                    servants.add(Http.obj("uid", a.uid, "user_nname", a.user_nname, "user_head", a.user_head,
                            "auth_label", a.auth_label, "voice", a.show_voice, "voiceLength", a.voice_length));
                }
            }
            JsonObject item = Api.pick(cat, "typeId", "title", "icon");
            item.add("servantList", servants);
            classify.add(item);
        }
        JsonArray ads = new JsonArray();
        for (JsonObject b : c.s.banners) {
            ads.add(b);
        }
        return Http.obj("classifyList", classify, "banner", Http.obj("adList", ads));
    }

    private static JsonElement typeList(Api.Call c) {
        String typeId = c.need("type_id");
        JsonObject cat = null;
        for (JsonObject x : c.s.categories) {
            if (Store.str(x, "typeId").equals(typeId)) {
                cat = x;
            }
        }
        if (cat == null) {
            throw new Store.Fail("404", "分类不存在");
        }
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (Store.Account a : shown(c.s, c.p("sex"), typeId)) {
            all.add(Http.obj("uid", a.uid, "user_nname", a.user_nname, "user_head", a.user_head,
                    "birthday", a.birthday, "login_time", AccountApi.loginTime(a), "label", AccountApi.labels(a)));
        }
        JsonArray page = c.page(all);
        return Http.obj("list", page == null ? new JsonArray() : page,
                "info", Http.obj("banner", Store.str(cat, "banner")));
    }

    private static JsonElement info(Api.Call c) {
        Store.Account a = c.has("uid") && !c.p("uid").isEmpty() ? c.other(c.p("uid")) : c.me;
        boolean self = a == c.me;
        JsonObject o = AccountApi.servant(c.s, a);
        o.addProperty("state", a.state);
        o.addProperty("user_name", self && a.tel != null ? a.tel : "");
        o.addProperty("member_state", c.s.isMember(a) ? "1" : "0");
        o.addProperty("member_end_time", String.valueOf(a.memberEnd));
        o.addProperty("money", self ? Store.yuan(a.moneyCents) : "");
        o.add("photos", items(c, a, true));
        o.add("videos", items(c, a, false));
        return o;
    }

    private static JsonElement manyBaseInfo(Api.Call c) {
        JsonArray list = new JsonArray();
        for (String uid : c.p("uids").split(",")) {
            Store.Account a = c.s.account(uid.trim());
            if (a != null) {
                list.add(AccountApi.servant(c.s, a));
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ photos and videos

    /** owner's photos (or videos) as the caller sees them: isSee "1" when free, own, bought or VIP. */
    private static JsonArray items(Api.Call c, Store.Account owner, boolean photo) {
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (Store.Media m : (photo ? c.s.photos : c.s.videos).values()) {
            if (m.owner.equals(owner.uid)) {
                all.add(view(c, m, photo));
            }
        }
        Collections.reverse(all);
        JsonArray a = new JsonArray();
        for (JsonObject o : all) {
            a.add(o);
        }
        return a;
    }

    private static JsonObject view(Api.Call c, Store.Media m, boolean photo) {
        boolean see = "1".equals(m.type) || m.owner.equals(c.me.uid) || c.s.isMember(c.me)
                || c.s.unlocked.contains(c.me.uid + (photo ? "|p|" : "|v|") + m.id);
        return photo
                ? Http.obj("id", m.id, "imgurl", m.img, "thumburl", m.thumb, "type", m.type, "isSee", see ? "1" : "0")
                : Http.obj("id", m.id, "img", m.img, "video", m.video, "type", m.type, "isSee", see ? "1" : "0");
    }

    private static JsonElement media(Api.Call c, boolean photo) {
        JsonArray all = items(c, c.other(c.need("uid")), photo);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : all) {
            list.add(e.getAsJsonObject());
        }
        return c.page(list);
    }

    /** A VIP photo or video unlocked for the caller at the config's price; the servant earns her share. */
    private static JsonElement buy(Api.Call c, boolean photo) {
        String id = c.need(photo ? "photo_id" : "video_id");
        Store.Media m = (photo ? c.s.photos : c.s.videos).get(id);
        if (m == null || !m.owner.equals(c.p("sid"))) {
            throw new Store.Fail("404", photo ? "照片不存在" : "视频不存在");
        }
        if (!"1".equals(view(c, m, photo).get("isSee").getAsString())) {
            long price = Store.num(c.s.config, photo ? "buy_photo" : "buy_video");
            Store.Account owner = c.s.account(m.owner);
            c.s.spend(c.me, price, (photo ? "查看私密照片 " : "查看私密视频 ") + owner.user_nname);
            c.s.earn(owner, price, photo ? "私密照片被查看" : "私密视频被查看");
            c.s.unlocked.add(c.me.uid + (photo ? "|p|" : "|v|") + m.id);
        }
        return Http.obj("wealth", c.me.wealth);
    }

    private static JsonElement ownPhotos(Api.Call c) {
        JsonArray all = items(c, c.me, true);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : all) {
            list.add(e.getAsJsonObject());
        }
        return c.page(list);
    }

    private static JsonElement addPhoto(Api.Call c) {
        c.servantOnly();
        Http.Upload img = c.file("img");
        if (img == null || img.bytes.length == 0) {
            throw new Store.Fail("400", "请选择照片");
        }
        Http.Upload thumb = c.file("thumb");
        Store.Media m = new Store.Media();
        m.id = c.s.newId();
        m.owner = c.me.uid;
        m.type = AccountApi.oneOf(c.p("type").isEmpty() ? "1" : c.p("type"), "照片类型", "1", "2");
        m.img = c.s.keep("photo", img);
        m.thumb = thumb != null && thumb.bytes.length > 0 ? c.s.keep("thumb", thumb) : m.img;
        m.created = Store.now();
        c.s.photos.put(m.id, m);
        c.msg = "上传成功";
        return Http.obj("id", m.id, "img", m.img, "thumb", m.thumb);
    }

    private static JsonElement deletePhoto(Api.Call c) {
        Store.Media m = c.s.photos.get(c.need("photo_id"));
        if (m == null || !m.owner.equals(c.me.uid)) {
            throw new Store.Fail("404", "照片不存在");
        }
        c.s.photos.remove(m.id);
        c.msg = "已删除";
        return null;
    }

    // ------------------------------------------------------------------ becoming and being a servant

    /** An application to become a servant: kept for review (auth_state "1"); nothing here approves it. */
    private static JsonElement apply(Api.Call c) {
        if (c.me.tel == null) {
            throw new Store.Fail("403", "请先绑定手机号");
        }
        if ("1".equals(c.me.auth_state) || "2".equals(c.me.auth_state)) {
            throw new Store.Fail("409", "2".equals(c.me.auth_state) ? "您已通过认证" : "您已提交申请，请等待审核");
        }
        String birthday = AccountApi.birthday(c.need("birthday"));
        String sex = AccountApi.oneOf(c.p("sex"), "性别", "1", "2");
        Http.Upload head = c.file("user_head");
        if (head == null || head.bytes.length == 0) {
            throw new Store.Fail("400", "请上传头像");
        }
        Http.Upload voice = c.file("show_voice");
        JsonObject application = Http.obj("uid", c.me.uid, "birthday", birthday, "label", c.p("label"), "sex", sex,
                "contact", c.p("contact"), "qq", c.p("qq"), "user_head", c.s.keep("apply", head),
                "show_voice", voice == null ? "" : c.s.keep("voice", voice), "create_time", Store.now());
        c.s.applications.put(c.me.uid, application);
        c.me.auth_state = "1";
        c.me.birthday = birthday;
        c.me.sex = sex;
        c.me.label = c.p("label");
        c.me.qq = c.p("qq");
        c.me.show_photo = Store.str(application, "user_head");
        c.me.show_voice = Store.str(application, "show_voice");
        c.msg = "申请已提交，请等待审核";
        return null;
    }

    private static JsonElement update(Api.Call c) {
        Store.Account a = c.me;
        if (!c.s.isServant(a) && !"1".equals(a.auth_state) && !"3".equals(a.auth_state)) {
            throw new Store.Fail("403", "请先申请天使认证");
        }
        if (c.has("user_nname")) {
            if (c.p("user_nname").isEmpty()) {
                throw new Store.Fail("400", "昵称不能为空");
            }
            a.user_nname = c.p("user_nname");
        }
        if (c.has("birthday")) {
            a.birthday = AccountApi.birthday(c.p("birthday"));
        }
        if (c.has("online_state")) {
            a.online_state = AccountApi.oneOf(c.p("online_state"), "在线状态", "1", "2", "3");
        }
        if (c.has("label")) {
            a.label = c.p("label");
        }
        if (c.has("voice_length")) {
            a.voice_length = c.p("voice_length");
        }
        if (c.has("location")) {
            a.location = c.p("location");
        }
        if (c.has("qq")) {
            a.qq = c.p("qq");
        }
        if (c.has("sign")) {
            a.sign = c.p("sign");
        }
        if (c.file("user_head") != null) {
            a.user_head = c.s.keep("head", c.file("user_head"));
        }
        if (c.file("show_photo") != null) {
            a.show_photo = c.s.keep("show", c.file("show_photo"));
        }
        if (c.file("show_voice") != null) {
            a.show_voice = c.s.keep("voice", c.file("show_voice"));
        }
        c.msg = "资料已更新";
        return null;
    }

    // ------------------------------------------------------------------ cash-out

    private static Store.CashOut pending(Api.Call c) {
        for (Store.CashOut x : c.s.cashOuts.values()) {
            if (x.uid.equals(c.me.uid) && "1".equals(x.state)) {
                return x;
            }
        }
        return null;
    }

    private static JsonElement applyInfo(Api.Call c) {
        Store.CashOut x = pending(c);
        return Http.obj("money", x == null ? "0" : Store.yuan(x.cents), "state", x == null ? "0" : "1");
    }

    /** A cash-out of one exchange good's amount from the servant's money, kept for review. */
    private static JsonElement exchangeApply(Api.Call c) {
        c.servantOnly();
        JsonObject good = null;
        for (JsonObject g : c.s.exchangeGoods) {
            if (Store.str(g, "id").equals(c.p("exchange_id"))) {
                good = g;
            }
        }
        if (good == null) {
            throw new Store.Fail("404", "提现金额不存在");
        }
        String account = c.need("pay_account");
        String name = c.need("pay_name");
        if (pending(c) != null) {
            throw new Store.Fail("409", "您有一笔提现正在审核中");
        }
        long cents = Math.round(Double.parseDouble(Store.str(good, "money")) * 100);
        if (c.me.moneyCents < cents) {
            throw new Store.Fail("400", "余额不足");
        }
        c.me.moneyCents -= cents;
        Store.CashOut x = new Store.CashOut();
        x.id = c.s.newId();
        x.uid = c.me.uid;
        x.cents = cents;
        x.payType = c.p("pay_type");
        x.account = account;
        x.name = name;
        x.created = Store.now();
        c.s.cashOuts.put(x.id, x);
        c.s.log(c.me.uid, "2", new Store.Record("提现申请 " + Store.str(good, "title"), "-" + Store.yuan(cents), "0", x.created));
        c.msg = "提现申请已提交";
        return Http.obj("money", Store.yuan(c.me.moneyCents));
    }

    // ------------------------------------------------------------------ impressions

    private static JsonElement assessList(Api.Call c) {
        String about = c.p("sid").isEmpty() ? c.me.uid : c.p("sid");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (Store.Impress x : c.s.impressions.values()) {
            if (x.about.equals(about)) {
                list.add(0, Http.obj("id", x.id, "uid", x.writer, "content", x.content));
            }
        }
        return c.page(list);
    }

    private static JsonElement assessDel(Api.Call c) {
        int deleted = 0;
        for (String id : c.need("ids").split(",")) {
            Store.Impress x = c.s.impressions.get(id.trim());
            if (x != null && x.about.equals(c.me.uid)) {
                c.s.impressions.remove(x.id);
                deleted++;
            }
        }
        if (deleted == 0) {
            throw new Store.Fail("404", "评价不存在");
        }
        c.msg = "已删除";
        return null;
    }

    private static JsonElement impressAssess(Api.Call c) {
        Store.Account servant = c.other(c.need("uid"));
        if (!c.s.isServant(servant) || servant == c.me) {
            throw new Store.Fail("403", "只能评价天使");
        }
        String content = c.need("content");
        if (content.length() > 200) {
            throw new Store.Fail("400", "评价不能超过200字");
        }
        Store.Impress x = new Store.Impress();
        x.id = c.s.newId();
        x.about = servant.uid;
        x.writer = c.me.uid;
        x.content = content;
        x.label = c.p("label");
        x.created = Store.now();
        c.s.impressions.put(x.id, x);
        c.msg = "评价成功";
        return null;
    }
}
