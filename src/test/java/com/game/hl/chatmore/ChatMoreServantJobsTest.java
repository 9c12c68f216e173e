package com.game.hl.chatmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.TextMessageBody;
import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.activity.ChatActivity;
import com.game.hl.activity.ChatStage;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.game.hl.stub.server.ServerDesk;
import com.game.hl.utils.PrefUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the servant's side panel of a chat: give the user 5 free minutes, block and unblock the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class ChatMoreServantJobsTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        PrefUtils.putBoolean("guide_find_servant", true); // the tour was taken before
    }

    @After
    public void tearDown() {
        // Open chats are left before logging out and stopping the server, so nothing still shown
        // talks to a session or server that is gone.
        ChatStage.leaveChats();
        MesMsgManager.getInstance().logOut();
        server.stop();
    }

    /** The picture the black-list button shows (it has no text of its own: the picture carries the word). */
    static int shown(Button button) {
        // Fails if the button ever gets text of its own, so the picture stays the only thing that
        // tells the two states apart.
        assertEquals("", button.getText().toString());
        // Reads the drawable resource the background was inflated from through Robolectric's
        // shadow, so callers compare it with `R.drawable` ids.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    private static String lastText(EMConversation conversation) {
        // The cast assumes the last message is a text message; any other body type throws here.
        return ((TextMessageBody) conversation.getLastMessage().getBody()).getMessage();
    }

    @Test
    public void servantGivesFiveFreeMinutesOncePerOrder() {
        // The servant is the account logged in below, and `user` is the other device that bought
        // the order.
        OtherDevice user = ChatStage.paidOrder(server, "13900000001", "13800000001", 100, 0).user;
        ChatStage.logIn("13800000001", "123456");
        ChatActivity chat = ChatStage.openChatFromList(user.uid);
        // Ending the talk between this user and servant 2001 is what sets the contact's
        // `give_time` to "1", the state in which the panel offers the gift.
        ServerDesk.endTalk(server, user.uid, "2001");
        assertTrue(AppRun.until(() -> "1".equals(MesMsgManager.getInstance().getContactByUid(user.uid).getGive_time()), 10000));
        user.fetch(); // the user's own end notice

        AppRun.click(chat, R.id.chat_more_panel);
        Button give = (Button) chat.findViewById(R.id.btnTalkAgain);
        assertEquals("赠送5分钟", give.getText().toString());
        give.performClick();
        // Waits on the user's device for the gift notice, which carries attribute type 4.
        JsonObject gift = ChatStage.awaitText(user, "对方赠送了您5分钟聊天时间");
        assertEquals(4, gift.getAsJsonObject("attributes").get("type").getAsInt());
        // `end_time` is in seconds, so the clock is read in seconds too.
        long now = System.currentTimeMillis() / 1000;
        long end = ChatStage.ok(user.call("chat/info", "uid", "2001")).getAsJsonObject("data").get("end_time").getAsLong();
        // The bound is 290 s, not 300, to leave 10 s of slack between the server setting the time
        // and this read. For example, with now = 1000 the end must be at least 1290.
        assertTrue(end >= now + 290);
        // `give_time` going back to "0" marks the gift as used, and the local contact must then
        // hold the same end time as the server.
        assertTrue(AppRun.until(() -> "0".equals(MesMsgManager.getInstance().getContactByUid(user.uid).getGive_time()), 5000));
        assertEquals(end, MesMsgManager.getInstance().getContactByUid(user.uid).getEndTime());

        AppRun.click(chat, R.id.chat_more_panel); // closes the panel
        // The first click on the panel toggled it shut, so it is opened again before the second
        // gift attempt, which must be refused with a toast.
        AppRun.click(chat, R.id.chat_more_panel);
        AppRun.click(chat, R.id.btnTalkAgain);
        assertEquals("当前不可以赠送", AppRun.toast());
    }

    @Test
    public void blockedUsersMessagesStopUntilUnblocked() {
        OtherDevice user = ChatStage.paidOrder(server, "13900000001", "13800000001", 100, 0).user;
        ChatStage.logIn("13800000001", "123456");
        ChatActivity chat = ChatStage.openChatFromList(user.uid);
        EMConversation conversation = EMChatManager.getInstance().getConversation(user.uid);
        assertEquals(View.GONE, chat.findViewById(R.id.bar_bottom_chat).getVisibility()); // the user pays, not the servant

        AppRun.click(chat, R.id.chat_more_panel);
        Button black = (Button) chat.findViewById(R.id.btnBlack);
        // Before blocking, the button shows the plain blacklist picture.
        assertEquals(R.drawable.chat_btn_more_blacklist, shown(black));
        AppRun.click(chat, R.id.btnBlack);
        // The block goes through a confirmation dialog, which must appear within 2000 ms.
        ChatStage.prompt(2000).findViewById(R.id.sure_btn).performClick();
        assertEquals("已经加入黑名单，您将不会接收到Ta的消息了", AppRun.toast());
        assertEquals(R.drawable.chat_btn_more_blacklist_cannel, shown(black));
        // While the user is blocked, the server refuses the user's message with 403.
        assertEquals(403, user.trySendText("2001", "are you there?"));
        // Nothing can be polled for a message that should never come, so the test waits a fixed
        // 1.5 s before checking that it did not land.
        AppRun.run(1500);
        assertTrue(!"are you there?".equals(lastText(conversation)));

        AppRun.click(chat, R.id.btnBlack);
        ChatStage.prompt(2000).findViewById(R.id.sure_btn).performClick();
        assertEquals("已经解除拉黑", AppRun.toast());
        assertEquals(R.drawable.chat_btn_more_blacklist, shown(black));
        // After unblocking, the same path answers 200 and the message reaches the conversation
        // within 5 s.
        assertEquals(200, user.trySendText("2001", "hello again"));
        assertTrue(AppRun.until(() -> "hello again".equals(lastText(conversation)), 5000));
    }
}
