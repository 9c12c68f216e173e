package com.game.hl.activity;

import com.game.hl.AppRun;
import com.game.hl.R;
import com.game.hl.chat2.UserChatFragment;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.game.hl.stub.server.ServerDesk;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Test support for the chat jobs: the app logged in through its own
 * screens (Splash -> First -> Login -> VoiceGuide/Main), and the other device of a chat pair
 * (OtherDevice).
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
        OtherDevice user = OtherDevice.login(server, userTel, "123456");
        if (wealth > 0 || vipDays > 0) {
            String code = "JOB" + System.nanoTime();
            ServerDesk.addExchangeCode(server, code, wealth, vipDays);
            ok(user.call("user/exchangeCode", "code", code));
        }
        OtherDevice servant = OtherDevice.login(server, servantTel, "123456");
        ok(user.call("order/applyChat", "type", "1", "prop_id", "1", "uid", servant.uid));
        JsonObject order = servant.call("order/list", "page", "1", "pagesize", "10").getAsJsonArray("data").get(0)
                .getAsJsonObject();
        ok(servant.call("order/accept", "order_id", order.get("order_id").getAsString()));
        return new Pair(user, servant);
    }

    /** A user's and a servant's device. */
    public static final class Pair {
        public final OtherDevice user;
        public final OtherDevice servant;

        Pair(OtherDevice user, OtherDevice servant) {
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
    public static JsonObject awaitText(OtherDevice device, String prefix) {
        return awaitMessage(device, m -> OtherDevice.text(m) != null && OtherDevice.text(m).startsWith(prefix));
    }

    /** Waits until the partner device got a message that matches; returns its JSON or fails. */
    public static JsonObject awaitMessage(OtherDevice device, java.util.function.Predicate<JsonObject> match) {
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
            String text = OtherDevice.text(messages.get(i).getAsJsonObject());
            if (text != null) {
                texts.add(text);
            }
        }
        return texts;
    }
}
