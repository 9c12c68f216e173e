package com.game.hl.activity;

import com.game.hl.AppRun;
import com.game.hl.R;
import com.game.hl.chat2.UserChatFragment;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.ServerDesk;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Test support for the chat jobs (issue 14, jobs 34-47): the app logged in through its own
 * screens (Splash -> First -> Login -> VoiceGuide/Main), and the other device of a chat pair,
 * which talks to the same backend stand-in over HTTP (its api and IM relay) as that device's app
 * would.
 */
public final class ChatStage {
    private ChatStage() {
    }

    /**
     * Runs the app from SplashActivity (a fresh install) through First and Login with tel/pwd until
     * it is logged in to the server and the IM; it then opens MainActivity (or VoiceGuide).
     */
    public static void logIn(String tel, String pwd) {
        org.robolectric.Robolectric.buildActivity(SplashActivity.class).setup();
        if (AppRun.started(VideoShowActivity.class, 10000) == null) {
            throw new AssertionError("Splash did not go on to the intro video");
        }
        // the first screen, as the intro video opens it when skipped
        FirstActivity first = AppRun.open(FirstActivity.class, new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), FirstActivity.class));
        AppRun.click(first, R.id.first_login_btn);
        LoginActivity login = AppRun.follow(LoginActivity.class, 2000);
        AppRun.type(login, R.id.login_phone_num_text, tel);
        AppRun.type(login, R.id.login_passwd_text, pwd);
        AppRun.click(login, R.id.login_login_button);
        if (!AppRun.until(() -> android.text.TextUtils.isEmpty(MesUser.getInstance().getToken()) == false
                && com.easemob.chat.EMChatManager.getInstance().getCurrentUser() != null, 30000)) {
            throw new AssertionError("login did not finish: " + AppRun.toast());
        }
    }

    /**
     * What the accounts did before this run of the app: userTel's account took wealth 真心 and
     * vipDays VIP days from an exchange code and ordered 15 minutes with servantTel's servant
     * (order/applyChat), who accepted (order/accept) - the server then queued the talk-start
     * message for both. Returns the two devices (logged in until the app logs in as one of them).
     */
    public static Pair paidOrder(BackendServer server, String userTel, String servantTel, long wealth, long vipDays) {
        Device user = Device.logIn(server.base(), userTel, "123456");
        if (wealth > 0 || vipDays > 0) {
            String code = "JOB" + System.nanoTime();
            ServerDesk.addExchangeCode(server, code, wealth, vipDays);
            ok(user.api("user/exchangeCode", "code", code));
        }
        Device servant = Device.logIn(server.base(), servantTel, "123456");
        ok(user.api("order/applyChat", "type", "1", "prop_id", "1", "uid", servant.uid));
        JsonObject order = servant.api("order/list", "page", "1", "pagesize", "10").getAsJsonArray("data").get(0)
                .getAsJsonObject();
        ok(servant.api("order/accept", "order_id", order.get("order_id").getAsString()));
        return new Pair(user, servant);
    }

    /** A user's and a servant's device. */
    public static final class Pair {
        public final Device user;
        public final Device servant;

        Pair(Device user, Device servant) {
            this.user = user;
            this.servant = servant;
        }
    }

    public static JsonObject ok(JsonObject answer) {
        if (!"200".equals(answer.get("code").getAsString())) {
            throw new AssertionError(answer.toString());
        }
        return answer;
    }

    /**
     * Main (as the app opened it) -> the chat tab (UserChatFragment, or ServantChatFragment for a
     * servant) -> a tap on the row of partnerUid -> the ChatActivity the app opens for it.
     */
    public static ChatActivity openChatFromList(String partnerUid) {
        AppRun.follow(MainActivity.class, 10000);
        com.game.hl.manager.MainTabManager tabs = com.game.hl.manager.MainTabManager.getInstance();
        boolean servant = "2".equals(MesUser.getInstance().getIsUserUi());
        android.support.v4.app.Fragment tab = servant ? tabs.getServantChatFragment() : tabs.getMeChatFragment();
        android.widget.ListView list = (android.widget.ListView) tab.getView().findViewById(R.id.chat_contacts_listView);
        int[] row = new int[] { -1 };
        AppRun.until(() -> {
            if (servant) {
                ((com.game.hl.chat2.ServantChatFragment) tab).refreshList();
            } else {
                ((UserChatFragment) tab).refreshList();
            }
            java.util.List<com.easemob.chat.EMConversation> shown = MesMsgManager.getInstance().loadConversationsWithRecentChat();
            for (int i = 0; i < shown.size(); i++) {
                if (partnerUid.equals(shown.get(i).getUserName())) {
                    row[0] = i;
                    return true;
                }
            }
            return false;
        }, 10000);
        if (row[0] < 0) {
            throw new AssertionError("no conversation with " + partnerUid + " on the chat tab");
        }
        list.performItemClick(null, row[0], row[0]);
        return followChat();
    }

    /** Waits for the app to start ChatActivity and opens it (leaveChats closes it). */
    public static ChatActivity followChat() {
        android.content.Intent intent = AppRun.started(ChatActivity.class, 10000);
        if (intent == null) {
            throw new AssertionError("no chat was opened");
        }
        org.robolectric.android.controller.ActivityController<ChatActivity> chat =
                org.robolectric.Robolectric.buildActivity(ChatActivity.class, intent).setup();
        CHATS.add(chat);
        return chat.get();
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<ChatActivity>> CHATS =
            new java.util.ArrayList<org.robolectric.android.controller.ActivityController<ChatActivity>>();

    /** Leaves the chats opened by openChatFromList (pause, stop, destroy), as the user does at the end. */
    public static void leaveChats() {
        for (org.robolectric.android.controller.ActivityController<ChatActivity> chat : CHATS) {
            chat.pause().stop().destroy();
        }
        CHATS.clear();
    }

    /** Waits until the partner device got a text message that starts with prefix; returns its JSON or fails. */
    public static JsonObject awaitText(Device device, String prefix) {
        return awaitMessage(device, m -> m.has("body") && m.getAsJsonObject("body").has("message")
                && m.getAsJsonObject("body").get("message").getAsString().startsWith(prefix));
    }

    /** Waits until the partner device got a message that matches; returns its JSON or fails. */
    public static JsonObject awaitMessage(Device device, java.util.function.Predicate<JsonObject> match) {
        JsonObject[] found = new JsonObject[1];
        java.util.List<String> seen = new java.util.ArrayList<String>();
        AppRun.until(() -> {
            JsonArray got = device.fetch();
            for (int i = 0; i < got.size(); i++) {
                JsonObject m = got.get(i).getAsJsonObject();
                seen.add(m.toString());
                if (found[0] == null && m.has("type") && match.test(m)) {
                    found[0] = m;
                }
            }
            return found[0] != null;
        }, 10000);
        if (found[0] == null) {
            throw new AssertionError("partner " + device.uid + " did not get the message, only " + seen);
        }
        return found[0];
    }

    /** Waits for a PromptDialog on screen (the latest shown) and returns it, or fails. */
    public static com.game.hl.view.normal.PromptDialog prompt(long ms) {
        com.game.hl.view.normal.PromptDialog[] found = new com.game.hl.view.normal.PromptDialog[1];
        AppRun.until(() -> {
            java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i) instanceof com.game.hl.view.normal.PromptDialog && shown.get(i).isShowing()) {
                    found[0] = (com.game.hl.view.normal.PromptDialog) shown.get(i);
                    return true;
                }
            }
            return false;
        }, ms);
        if (found[0] == null) {
            throw new AssertionError("no prompt on screen");
        }
        return found[0];
    }

    /** The other device of the pair: one account logged in to the backend stand-in and its IM relay. */
    public static final class Device {
        final String base;
        public final String uid;
        final String token;

        private Device(String base, String uid, String token) {
            this.base = base;
            this.uid = uid;
            this.token = token;
        }

        /** Logs in with tel/pwd (user/login), as that device's app does. */
        public static Device logIn(String base, String tel, String pwd) {
            JsonObject answer = call(base, null, null, "user/login", "tel", tel, "pwd", pwd);
            if (!"200".equals(answer.get("code").getAsString())) {
                throw new AssertionError("partner login: " + answer);
            }
            JsonObject data = answer.getAsJsonObject("data");
            return new Device(base, data.get("uid").getAsString(), data.get("token").getAsString());
        }

        /** One api call of this account; the whole answer. */
        public JsonObject api(String faceId, String... params) {
            return call(base, uid, token, faceId, params);
        }

        /** Sends a text message to "to" through the IM relay with int attributes (name, value...). */
        public int sendText(String to, String text, Object... attributes) {
            JsonObject message = new JsonObject();
            message.addProperty("msgId", UUID.randomUUID().toString());
            message.addProperty("type", "TXT");
            message.addProperty("chatType", "Chat");
            message.addProperty("time", System.currentTimeMillis());
            JsonObject attrs = new JsonObject();
            attrs.addProperty("name", "partner" + uid);
            attrs.addProperty("type", 0);
            for (int i = 0; i + 1 < attributes.length; i += 2) {
                Object v = attributes[i + 1];
                if (v instanceof Number) {
                    attrs.addProperty((String) attributes[i], (Number) v);
                } else {
                    attrs.addProperty((String) attributes[i], String.valueOf(v));
                }
            }
            message.add("attributes", attrs);
            JsonObject body = new JsonObject();
            body.addProperty("message", text);
            message.add("body", body);
            return status(base + "/im/send", form("user", uid, "password", token, "to", to, "message", message.toString()),
                    null, null);
        }

        /** Sends a command message (not shown, as the app's CMD messages) with action to "to" through the IM relay. */
        public int sendCmd(String to, String action) {
            JsonObject message = new JsonObject();
            message.addProperty("msgId", UUID.randomUUID().toString());
            message.addProperty("type", "CMD");
            message.addProperty("chatType", "Chat");
            message.addProperty("time", System.currentTimeMillis());
            message.add("attributes", new JsonObject());
            JsonObject body = new JsonObject();
            body.addProperty("action", action);
            message.add("body", body);
            return status(base + "/im/send", form("user", uid, "password", token, "to", to, "message", message.toString()),
                    null, null);
        }

        /** Drains this account's IM queue: the messages the app sent it. */
        public JsonArray fetch() {
            JsonObject answer = JsonParser.parseString(get(base + "/im/fetch?" + form("user", uid, "password", token)))
                    .getAsJsonObject();
            return answer.getAsJsonArray("messages");
        }
    }

    /** The texts of the TextViews in view and its children. */
    public static java.util.List<String> textsIn(android.view.View view) {
        java.util.List<String> texts = new java.util.ArrayList<String>();
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(textsIn(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts of the text messages among messages (read acks and other kinds left out). */
    public static java.util.List<String> texts(JsonArray messages) {
        java.util.List<String> texts = new java.util.ArrayList<String>();
        for (int i = 0; i < messages.size(); i++) {
            JsonObject m = messages.get(i).getAsJsonObject();
            if (m.has("body") && m.getAsJsonObject("body").has("message")) {
                texts.add(m.getAsJsonObject("body").get("message").getAsString());
            }
        }
        return texts;
    }

    public static JsonObject call(String base, String uid, String token, String faceId, String... params) {
        int[] code = new int[1];
        String text = post(base + "/api2/c/" + faceId, form(params), uid, token, code);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static int status(String url, String body, String uid, String token) {
        int[] code = new int[1];
        post(url, body, uid, token, code);
        return code[0];
    }

    private static String form(String... keyValues) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(keyValues[i], StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    private static String post(String url, String body, String uid, String token, int[] code) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (uid != null) {
                conn.setRequestProperty("uid", uid);
                conn.setRequestProperty("token", token);
            }
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            code[0] = conn.getResponseCode();
            return read(code[0] < 400 ? conn.getInputStream() : conn.getErrorStream());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String get(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            return read(conn.getInputStream());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
