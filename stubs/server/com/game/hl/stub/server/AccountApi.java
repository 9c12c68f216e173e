// Stand-in for the app's backend server (test/start-host side): accounts — visitors, SMS codes,
// registration, login and tokens, passwords, phone binding, profiles, roles, exchange codes,
// feedback — and the JSON views of an account the other areas share.
package com.game.hl.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class AccountApi {

    private AccountApi() {
    }

    static void register(Api api) {
        api.open("user/visitor", AccountApi::visitor);
        api.open("user/sendCode", AccountApi::sendCode);
        api.open("user/regist", AccountApi::regist);
        api.open("user/login", AccountApi::login);
        api.open("user/findPwd", AccountApi::findPwd);
        api.auth("user/logout", AccountApi::logout);
        api.auth("user/modifyPwd", AccountApi::modifyPwd);
        api.auth("user/bindTel", AccountApi::bindTel);
        api.auth("user/info", AccountApi::info);
        api.auth("user/update", AccountApi::update);
        api.auth("user/submitRole", AccountApi::submitRole);
        api.auth("user/manyBaseInfo", AccountApi::manyBaseInfo);
        api.auth("user/feedback", AccountApi::feedback);
        api.auth("user/exchangeCode", AccountApi::exchangeCode);
        api.auth("user/dayReward", AccountApi::dayReward);
    }

    // ------------------------------------------------------------------ getting in

    /**
     * The device's visitor account (header deviceid), made on its first call. A device that a
     * phone account has used (logged in, registered, or its guest bound) gets none: 403, log in.
     */
    private static JsonElement visitor(Api.Call c) {
        String device = c.r.header("deviceid");
        if (device.isEmpty()) {
            throw new Store.Fail("403", "无法识别设备，请登录");
        }
        Store.Account a = null;
        boolean bound = false;
        for (Store.Account x : c.s.accounts.values()) {
            if (x.devices.contains(device)) {
                if (x.tel == null) {
                    a = x;
                } else {
                    bound = true;
                }
            }
        }
        String isNew = "0";
        if (bound) {
            throw new Store.Fail("403", "该设备已有手机账号，请用手机号登录");
        }
        if (a == null) {
            a = new Store.Account();
            a.uid = c.s.newUid();
            a.devices.add(device);
            a.user_nname = "游客" + a.uid;
            a.user_head = c.s.picture("#9e9e9e", 160, 160);
            a.created = Store.now();
            c.s.accounts.put(a.uid, a);
            isNew = "1";
        }
        if (a.token == null) {
            c.s.issueToken(a);
        }
        return Http.obj("uid", a.uid, "token", a.token, "user_head", a.user_head, "user_nname", a.user_nname,
                "user_type", a.user_type, "is_new", isNew, "state", a.state);
    }

    /** Issues a 6-digit code for tel; no SMS goes out: the code is printed to the log. */
    private static JsonElement sendCode(Api.Call c) {
        String tel = tel(c);
        Store.Sms last = c.s.sms.get(tel);
        long now = Store.now();
        if (last != null && now - last.sent < 60) {
            throw new Store.Fail("429", "验证码发送太频繁，请稍后再试");
        }
        Store.Sms sms = new Store.Sms();
        sms.code = String.format("%06d", c.s.random.nextInt(1000000));
        sms.sent = now;
        sms.expires = now + 600;
        c.s.sms.put(tel, sms);
        System.out.println("[server] sms code for " + tel + ": " + sms.code);
        c.msg = "验证码已发送";
        return null;
    }

    private static JsonElement regist(Api.Call c) {
        String tel = tel(c);
        String pwd = pwd(c);
        if (c.s.byTel(tel) != null) {
            throw new Store.Fail("409", "该手机号已注册");
        }
        code(c, tel);
        Store.Account a = new Store.Account();
        a.uid = c.s.newUid();
        a.tel = tel;
        a.user_nname = "用户" + a.uid;
        a.user_head = c.s.picture("#9e9e9e", 160, 160);
        a.created = Store.now();
        c.s.setPassword(a, pwd);
        a.devices.add(c.r.header("deviceid"));
        c.s.accounts.put(a.uid, a);
        c.s.issueToken(a);
        c.msg = "注册成功";
        return Http.obj("uid", a.uid, "token", a.token);
    }

    private static JsonElement login(Api.Call c) {
        Store.Account a = c.s.byTel(c.p("tel"));
        if (a == null || !c.s.passwordOk(a, c.p("pwd"))) {
            throw new Store.Fail("400", "手机号或密码错误");
        }
        a.devices.add(c.r.header("deviceid"));
        c.s.issueToken(a);
        c.msg = "登录成功";
        return Http.obj("uid", a.uid, "token", a.token, "sex", a.sex, "user_type", a.user_type, "state", a.state,
                "auth_state", a.auth_state);
    }

    private static JsonElement findPwd(Api.Call c) {
        String tel = tel(c);
        String pwd = pwd(c);
        Store.Account a = c.s.byTel(tel);
        if (a == null) {
            throw new Store.Fail("404", "该手机号未注册");
        }
        code(c, tel);
        c.s.setPassword(a, pwd);
        c.s.issueToken(a);
        c.msg = "密码已重置";
        return Http.obj("uid", a.uid, "token", a.token);
    }

    private static JsonElement logout(Api.Call c) {
        c.me.token = null;
        c.msg = "已退出";
        return null;
    }

    private static JsonElement modifyPwd(Api.Call c) {
        c.s.setPassword(c.me, pwd(c));
        c.s.issueToken(c.me);
        c.msg = "密码已修改";
        return Http.obj("uid", c.me.uid, "token", c.me.token);
    }

    private static JsonElement bindTel(Api.Call c) {
        String tel = tel(c);
        String pwd = pwd(c);
        if (c.me.tel != null) {
            throw new Store.Fail("409", "该账号已绑定手机");
        }
        if (c.s.byTel(tel) != null) {
            throw new Store.Fail("409", "该手机号已被其他账号绑定");
        }
        code(c, tel);
        c.me.tel = tel;
        c.s.setPassword(c.me, pwd);
        c.msg = "绑定成功";
        return Http.obj("wealth", c.me.wealth);
    }

    // ------------------------------------------------------------------ profile

    private static JsonElement info(Api.Call c) {
        Store.Account a = c.has("uid") && !c.p("uid").isEmpty() ? c.other(c.p("uid")) : c.me;
        boolean self = a == c.me;
        return Http.obj("uid", a.uid, "user_nname", a.user_nname, "user_head", a.user_head, "user_type", a.user_type,
                "sex", a.sex, "birthday", a.birthday, "location", a.location, "sign", a.sign, "label", a.label,
                "level", c.s.level(a), "wealth", self ? String.valueOf(a.wealth) : "",
                "money", self ? Store.yuan(a.moneyCents) : "", "state", a.state, "auth_state", a.auth_state,
                "online_state", a.online_state, "hi_id", a.uid, "qq", self ? a.qq : "",
                "member_state", c.s.isMember(a) ? "1" : "0", "member_end_time", a.memberEnd,
                "nums", a.checkinDays, "days", a.checkinDays);
    }

    private static JsonElement update(Api.Call c) {
        Store.Account a = c.me;
        if (c.has("user_nname")) {
            String name = c.p("user_nname");
            if (name.isEmpty() || name.length() > 16) {
                throw new Store.Fail("400", "昵称长度应为1到16个字");
            }
            a.user_nname = name;
        }
        if (c.has("birthday")) {
            a.birthday = birthday(c.p("birthday"));
        }
        if (c.has("online_state")) {
            a.online_state = oneOf(c.p("online_state"), "在线状态", "1", "2", "3");
        }
        if (c.has("sex")) {
            a.sex = oneOf(c.p("sex"), "性别", "1", "2");
        }
        if (c.has("location")) {
            a.location = c.p("location");
        }
        if (c.has("sign")) {
            a.sign = c.p("sign");
        }
        if (c.has("label")) {
            a.label = c.p("label");
        }
        if (c.has("qq")) {
            a.qq = c.p("qq");
        }
        Http.Upload head = c.file("user_head");
        if (head != null) {
            a.user_head = c.s.keep("head", head);
        }
        c.msg = "修改成功";
        return Http.obj("user_head", a.user_head);
    }

    private static JsonElement submitRole(Api.Call c) {
        String type = oneOf(c.p("user_type"), "角色", "1", "2");
        if ("2".equals(type) && !"2".equals(c.me.auth_state)) {
            throw new Store.Fail("403", "请先通过天使认证");
        }
        c.me.user_type = type;
        return null;
    }

    private static JsonElement manyBaseInfo(Api.Call c) {
        JsonArray list = new JsonArray();
        for (String uid : c.p("uids").split(",")) {
            Store.Account a = c.s.account(uid.trim());
            if (a != null) {
                list.add(Http.obj("uid", a.uid, "user_nname", a.user_nname, "user_head", a.user_head,
                        "level", c.s.level(a)));
            }
        }
        return list;
    }

    private static JsonElement feedback(Api.Call c) {
        String content = c.need("content");
        c.s.feedback.add(Http.obj("uid", c.me.uid, "content", content, "create_time", Store.now()));
        c.msg = "感谢您的反馈";
        return null;
    }

    /** Redeems a code: only codes that exist (none unless a test made one), once each. */
    private static JsonElement exchangeCode(Api.Call c) {
        String code = c.need("code");
        Store.ExchangeCode x = c.s.exchangeCodes.get(code);
        if (x == null) {
            throw new Store.Fail("404", "兑换码无效");
        }
        if (x.usedBy != null) {
            throw new Store.Fail("409", "兑换码已被使用");
        }
        x.usedBy = c.me.uid;
        if (x.wealth > 0) {
            c.me.wealth += x.wealth;
            c.s.log(c.me.uid, "1", new Store.Record("兑换码 " + code, "+" + x.wealth, "1", Store.now()));
        }
        if (x.memberDays > 0) {
            c.me.memberEnd = Math.max(c.me.memberEnd, Store.now()) + x.memberDays * 86400;
        }
        c.msg = "兑换码 " + code + " 已兑换";
        return null;
    }

    /** The daily check-in: counts the days in a row; it gives no balance. */
    private static JsonElement dayReward(Api.Call c) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        String state = "1";
        if (!today.equals(c.me.lastCheckin)) {
            c.me.checkinDays = yesterday.equals(c.me.lastCheckin) ? c.me.checkinDays + 1 : 1;
            c.me.lastCheckin = today;
            state = "0";
        }
        return Http.obj("nums", "0", "days", c.me.checkinDays, "wealth", c.me.wealth, "state", state);
    }

    // ------------------------------------------------------------------ checks

    private static String tel(Api.Call c) {
        String tel = c.p("tel");
        if (!tel.matches("1\\d{10}")) {
            throw new Store.Fail("400", "请输入正确的手机号");
        }
        return tel;
    }

    private static String pwd(Api.Call c) {
        String pwd = c.p("pwd");
        if (pwd.length() < 6 || pwd.length() > 20) {
            throw new Store.Fail("400", "密码应为6到20位");
        }
        return pwd;
    }

    private static void code(Api.Call c, String tel) {
        if (!c.s.takeSmsCode(tel, c.p("code"))) {
            throw new Store.Fail("400", "验证码错误或已过期");
        }
    }

    static String oneOf(String value, String what, String... allowed) {
        for (String a : allowed) {
            if (a.equals(value)) {
                return value;
            }
        }
        throw new Store.Fail("400", what + "不正确");
    }

    static String birthday(String value) {
        if (!value.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            throw new Store.Fail("400", "生日格式不正确");
        }
        return value;
    }

    // ------------------------------------------------------------------ views of an account

    static String loginTime(Store.Account a) {
        long last = a.lastLogin > 0 ? a.lastLogin : a.created;
        long ago = Math.max(0, Store.now() - last);
        if (ago < 600) {
            return "刚刚";
        }
        if (ago < 3600) {
            return ago / 60 + "分钟前";
        }
        if (ago < 86400) {
            return ago / 3600 + "小时前";
        }
        return ago / 86400 + "天前";
    }

    static JsonArray labels(Store.Account a) {
        JsonArray l = new JsonArray();
        for (String id : a.label.split(",")) {
            if (!id.trim().isEmpty()) {
                l.add(id.trim());
            }
        }
        return l;
    }

    /** The fields of the app's Servant bean. */
    static JsonObject servant(Store s, Store.Account a) {
        int photos = 0;
        for (Store.Media m : s.photos.values()) {
            photos += m.owner.equals(a.uid) ? 1 : 0;
        }
        int videos = 0;
        for (Store.Media m : s.videos.values()) {
            videos += m.owner.equals(a.uid) ? 1 : 0;
        }
        int rated = 0;
        int good = 0;
        for (Store.Assess x : s.assesses.values()) {
            if (x.servant.equals(a.uid) && "1".equals(x.state)) {
                rated++;
                good += Store.toInt(x.level) >= 4 ? 1 : 0;
            }
        }
        return Http.obj("birthday", a.birthday, "uid", a.uid, "user_nname", a.user_nname, "user_head", a.user_head,
                "voice_length", a.voice_length, "level", s.level(a), "location", a.location,
                "online_state", a.online_state, "auth_state", a.auth_state, "label", labels(a),
                "auth_label", a.auth_label, "good_rating", percent(good, rated),
                "photos_count", photos, "videos_count", videos, "show_photo", a.show_photo,
                "show_voice", a.show_voice, "wealth", a.wealth, "login_time", loginTime(a), "sex", a.sex,
                "profession", a.profession, "sign", a.sign, "hi_id", a.uid,
                "order_rating", percent(a.ordersTaken, a.ordersOffered), "isrobot", a.isrobot);
    }

    private static String percent(int part, int whole) {
        return whole == 0 ? "100%" : (part * 100 / whole) + "%";
    }
}
