package com.game.hl.stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The backend stand-in's rules, spoken to over HTTP as the app does. */
public class BackendServerTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registeringNeedsTheSmsCodeTheServerIssued() throws IOException {
        assertEquals("200", call("user/sendCode", null, "tel", "13700000001").get("code").getAsString());
        String code = ServerDesk.smsCode(server, "13700000001");
        String wrong = code.equals("000000") ? "111111" : "000000";

        JsonObject refused = call("user/regist", null, "tel", "13700000001", "code", wrong, "pwd", "secret1");
        assertEquals("400", refused.get("code").getAsString());
        JsonObject ok = call("user/regist", null, "tel", "13700000001", "code", code, "pwd", "secret1");
        assertEquals("200", ok.get("code").getAsString());
        assertNotNull(ok.getAsJsonObject("data").get("token").getAsString());
        // the code is used up
        assertEquals("400", call("user/findPwd", null, "tel", "13700000001", "code", code, "pwd", "secret2")
                .get("code").getAsString());
        assertEquals("200", call("user/login", null, "tel", "13700000001", "pwd", "secret1").get("code").getAsString());
    }

    @Test
    public void anOldTokenIsAnswered401() throws IOException {
        String[] first = login("13800000001", "123456");
        String[] second = login("13800000001", "123456");

        assertEquals("401", call("user/info", first, "uid", first[0]).get("code").getAsString());
        assertEquals(401, status("/im/login", "user=" + first[0] + "&password=" + first[1]));
        assertEquals("200", call("user/info", second, "uid", second[0]).get("code").getAsString());
        assertEquals(200, status("/im/login", "user=" + second[0] + "&password=" + second[1]));

        assertEquals("200", call("user/logout", second).get("code").getAsString());
        assertEquals("401", call("user/info", second, "uid", second[0]).get("code").getAsString());
    }

    @Test
    public void aShortBalanceIsRefusedAndTopUpsStayUnpaid() throws IOException {
        String[] visitor = visitor("device-a");
        assertEquals("400", call("chat/sendGift", visitor, "uid", "2001", "prop_id", "11").get("code").getAsString());

        String orderId = call("pay/aliPay", visitor, "good_id", "1").getAsJsonObject("data").get("order_id").getAsString();
        assertEquals("400", call("chat/sendGift", visitor, "uid", "2001", "prop_id", "11").get("code").getAsString());

        ServerDesk.payTopUp(server, orderId);
        JsonObject sent = call("chat/sendGift", visitor, "uid", "2001", "prop_id", "11");
        assertEquals("200", sent.get("code").getAsString());
        assertEquals("50", sent.getAsJsonObject("data").get("wealth").getAsString());
        assertEquals(50, server.store.account("2001").moneyCents);
    }

    @Test
    public void aQuickOrderGoesToOnlineServantsAndTheFirstToAcceptGetsIt() throws IOException {
        String[] xiaoya = login("13800000001", "123456");
        String[] tangtang = login("13800000002", "123456");
        String[] user = visitor("device-b");
        ServerDesk.payTopUp(server, call("pay/aliPay", user, "good_id", "1").getAsJsonObject("data").get("order_id").getAsString());

        JsonObject applied = call("order/applyChat", user, "uid", "0", "prop_id", "7", "type", "3", "sex", "2");
        assertEquals("200", applied.get("code").getAsString());
        assertEquals("40", applied.getAsJsonObject("data").get("wealth").getAsString());
        assertEquals(2, applied.getAsJsonObject("data").getAsJsonArray("servantList").size());

        JsonObject order = fetch(xiaoya).get(0).getAsJsonObject().getAsJsonObject("attributes");
        assertEquals(50, order.get("type").getAsInt());
        assertEquals(user[0], order.get("uid").getAsString());
        String orderId = order.get("order_id").getAsString();
        JsonArray listed = call("order/list", tangtang, "page", "1", "pagesize", "20").getAsJsonArray("data");
        assertEquals(orderId, listed.get(0).getAsJsonObject().get("order_id").getAsString());

        assertEquals("200", call("order/accept", xiaoya, "order_id", orderId).get("code").getAsString());
        assertEquals("409", call("order/accept", tangtang, "order_id", orderId).get("code").getAsString());

        JsonObject start = fetch(user).get(0).getAsJsonObject();
        assertEquals("2001", start.get("from").getAsString());
        assertEquals(6, start.getAsJsonObject("attributes").get("type").getAsInt());
        long end = call("chat/info", user, "uid", "2001", "type", "1").getAsJsonObject("data").get("end_time").getAsLong();
        assertTrue(end >= System.currentTimeMillis() / 1000 + 590);
    }

    // ------------------------------------------------------------------ plumbing

    private String[] login(String tel, String pwd) throws IOException {
        JsonObject data = call("user/login", null, "tel", tel, "pwd", pwd).getAsJsonObject("data");
        return new String[] { data.get("uid").getAsString(), data.get("token").getAsString() };
    }

    private String[] visitor(String device) throws IOException {
        HttpURLConnection c = open("/api2/c/user/visitor");
        c.setRequestProperty("deviceid", device);
        JsonObject data = answer(c, "").getAsJsonObject("data");
        return new String[] { data.get("uid").getAsString(), data.get("token").getAsString() };
    }

    private JsonArray fetch(String[] who) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "/im/fetch?user=" + who[0] + "&password="
                + who[1]).openConnection();
        return JsonParser.parseString(read(c.getInputStream())).getAsJsonObject().getAsJsonArray("messages");
    }

    private JsonObject call(String faceId, String[] who, String... params) throws IOException {
        HttpURLConnection c = open("/api2/c/" + faceId);
        if (who != null) {
            c.setRequestProperty("uid", who[0]);
            c.setRequestProperty("token", who[1]);
        }
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        return answer(c, body.toString());
    }

    private int status(String path, String body) throws IOException {
        HttpURLConnection c = open(path);
        send(c, body);
        return c.getResponseCode();
    }

    private HttpURLConnection open(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        return c;
    }

    private static void send(HttpURLConnection c, String body) throws IOException {
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject answer(HttpURLConnection c, String body) throws IOException {
        send(c, body);
        assertEquals(200, c.getResponseCode());
        JsonElement e = JsonParser.parseString(read(c.getInputStream()));
        return e.getAsJsonObject();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
