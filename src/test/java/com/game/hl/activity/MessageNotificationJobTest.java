/*
 * Drives the running app against a stub backend server. It logs in, opens the customer-service
 * chat, and has a second account on another client send the app's user a text. It then checks the
 * notification the app posts. Each test starts its own server after MeStage.reset and stops it
 * afterwards.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/** While a chat is open, a message from another chat posts the app's notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class MessageNotificationJobTest {
    /**
     * Created fresh in start and stopped in stop, so each test talks to its own server.
     */
    private BackendServer server;

    @Before
    public void start() {
        MeStage.reset();
        server = AppRun.server();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void messageFromAnotherChatIsNotified() {
        MainActivity main = MeStage.logIn("13900000001", "123456");
        // the chat with customer service, as the app opens a chat (MesMsgManager.startChat)
        MesMsgManager.getInstance().startChat(SystemConfigManager.getInstance().HL_SEVESER_ID);
        // The customer-service chat stays on screen, so the incoming text belongs to a different
        // chat than the one shown.
        ChatActivity chat = AppRun.follow(ChatActivity.class, 2000);

        // The sender logs in with its own account and addresses the app's logged-in uid, so the
        // message reaches the app through the server rather than through local state.
        OtherDevice.login(server, "13800000001", "123456").sendText(MesUser.getInstance().getUid(), "在吗");
        ShadowNotificationManager notifications = shadowOf(main.getSystemService(NotificationManager.class));
        // Posting is asynchronous, so this polls for up to 10 seconds until at least one
        // notification exists; get(0) below then reads the first one posted.
        assertTrue(AppRun.until(() -> !notifications.getAllNotifications().isEmpty(), 10000));
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals("小雅", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("在吗", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The shadow of the PendingIntent exposes the Intent it wraps, so the tap target can be
        // checked without firing it.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        // The extra carries the sender's uid, not the id of the chat already open.
        assertEquals("2001", open.getStringExtra("userId"));
        // The arriving message must not switch the open chat away from customer service.
        assertEquals(SystemConfigManager.getInstance().HL_SEVESER_ID, chat.getChatUserId());
    }
}
