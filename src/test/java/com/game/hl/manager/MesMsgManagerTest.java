/*
 * Plays a user and a servant in turn through `MesMsgManager` against an IM relay started by
 * `AppRun.relay`. The relay is given one token per uid, and `signIn` hands out the matching token.
 * The user signs in, logs into the IM, sends an order message and a greeting, then logs out. The
 * servant then signs in, sets up the UI mode and conversations, logs in, and the test polls until
 * both messages have arrived. `Latch` turns the IM callbacks into a wait that keeps the main
 * looper running.
 */
package com.game.hl.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.game.hl.AppRun;
import com.game.hl.activity.AcceptOrderActivity;
import com.game.hl.activity.ChatActivity;
import com.game.hl.data.MesEmMessage;
import com.game.hl.data.MesUser;
import com.orm.ActiveAndroid;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/** A user and a servant meet through MesMsgManager and the IM stand-in's relay. */
@RunWith(RobolectricTestRunner.class)
public class MesMsgManagerTest {
    private static final String SERVANT = "3001";
    private static final String USER = "3002";

    private HttpServer server;
    /**
     * The relay's accepted token for each uid; `signIn` must use these same strings.
     */
    private final Map<String, String> tokens = new HashMap<String, String>();
    private Application app;

    @Before
    public void startRelay() throws Exception {
        tokens.put(SERVANT, "token-s");
        tokens.put(USER, "token-u");
        server = AppRun.relay(tokens);
        app = RuntimeEnvironment.getApplication();
        // The ORM must be up and the manager must have its context before any manager call.
        ActiveAndroid.initialize(app);
        MesMsgManager.getInstance().setContext(app);
    }

    @After
    public void stopRelay() {
        MesMsgManager.getInstance().logOut();
        server.stop(0);
        // The properties are cleared so that later tests do not reach this relay.
        System.clearProperty("hl.server");
        System.clearProperty("hl.im.poll");
    }

    /**
     * A user's order and greeting reach the logged-in servant: the order lands in the order list
     * and rings the order alert, the greeting in the chat list with its sender as a contact, and
     * the chat opens on that contact.
     */
    @Test
    public void orderAndGreetingReachTheServant() throws Exception {
        MesMsgManager manager = MesMsgManager.getInstance();
        signIn(USER, "1", "Xiaoming");
        login();
        EMMessage order = text("I want to talk");
        // Type 50 with an `order_id` and `matching` marks this message as an order rather than
        // chat text.
        order.setAttribute("type", 50);
        order.setAttribute("order_id", "77");
        order.setAttribute("matching", "1");
        EMMessage hello = text("hello");
        send(order, hello);
        // Logging out ends the user's session before the same manager signs in as the servant.
        manager.logOut();

        signIn(SERVANT, "2", "Angel");
        manager.judgeUserUi();
        // A user type of "2" puts the manager into the servant UI, marked "2".
        assertEquals("2", MesUser.getInstance().getIsUserUi());
        // Conversations are set up before the IM login, so that messages arriving at login have
        // somewhere to go.
        manager.initHaiLiaoConversation();
        login();
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s until both the order list and the chat list have something, idling
        // the main looper each round so deliveries posted there run.
        while ((manager.requestConversation.isEmpty() || manager.loadConversationsWithRecentChat().isEmpty())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, manager.requestConversation.size());
        MesEmMessage row = (MesEmMessage) manager.requestConversation.get(0);
        assertEquals("77", row.order_id);
        assertEquals(USER, row.uid);
        // The name is the one `addNameAndHead` attached while the user was signed in.
        assertEquals("Xiaoming", row.name);
        // Receiving the order starts the accept-order screen with the order's id and sender.
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(AcceptOrderActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals("77", alert.getStringExtra("order_id"));
        assertEquals(USER, alert.getStringExtra("uid"));

        List<EMConversation> chats = manager.loadConversationsWithRecentChat();
        assertEquals(1, chats.size());
        assertEquals(USER, chats.get(0).getUserName());
        // The conversation holds just one message, the greeting; the order lands in the order list
        // instead.
        assertEquals(1, chats.get(0).getAllMsgCount());
        assertEquals("hello", ((TextMessageBody) chats.get(0).getLastMessage().getBody()).getMessage());
        assertNotNull(manager.getContactByUid(USER));
        assertEquals("Xiaoming", manager.getContactByUid(USER).name);

        manager.startChat(USER);
        // `startChat` opens `ChatActivity` with the contact's uid as `userId`.
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(USER, chat.getStringExtra("userId"));
    }

    private static void signIn(String uid, String userType, String nickname) {
        MesUser user = MesUser.getInstance();
        user.setUid(uid);
        // The token is picked by uid so that it matches the relay's map.
        user.setToken(uid.equals(SERVANT) ? "token-s" : "token-u");
        user.setUser_type(userType);
        user.setState("0");
        user.setUser_nname(nickname);
    }

    private static EMMessage text(String content) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        // Every message built here goes to the servant.
        message.setReceipt(SERVANT);
        // Called while the sender is signed in, so that the sender's current name travels with the
        // message.
        MesMsgManager.getInstance().addNameAndHead(message);
        return message;
    }

    private static void login() throws InterruptedException {
        Latch latch = new Latch(1);
        MesMsgManager.getInstance().logintoHuanxin(latch);
        latch.await();
    }

    private static void send(EMMessage... messages) throws InterruptedException {
        // One count per message, so the wait below ends only when every send has answered.
        Latch latch = new Latch(messages.length);
        for (EMMessage message : messages) {
            EMChatManager.getInstance().sendMessage(message, latch);
        }
        latch.await();
    }

    private static final class Latch implements EMCallBack {
        private final CountDownLatch done;
        private final AtomicInteger failures = new AtomicInteger();

        Latch(int count) {
            done = new CountDownLatch(count);
        }

        void await() throws InterruptedException {
            // the main looper runs meanwhile: the IM login answers there
            assertTrue(AppRun.until(() -> done.getCount() == 0, 10000));
            // Any error fails the test, but only after every callback has come in.
            assertEquals(0, failures.get());
        }

        @Override
        public void onSuccess() {
            done.countDown();
        }

        @Override
        public void onError(int code, String message) {
            // An error also counts down, so a failing send does not hold the wait until its
            // timeout.
            failures.incrementAndGet();
            done.countDown();
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    }
}
