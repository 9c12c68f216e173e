package com.game.hl.chatmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.activity.ChatActivity;
import com.game.hl.activity.ChatStage;
import com.game.hl.activity.PayMoneyActivity;
import com.game.hl.data.MesContacts;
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

/** From the user's side panel of a chat: talk again once the time ran out, clear the history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class ChatMoreUserJobsTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        PrefUtils.putBoolean("guide_find_servant", true); // the tour was taken before
    }

    @After
    public void tearDown() {
        ChatStage.leaveChats();
        MesMsgManager.getInstance().logOut();
        server.stop();
    }

    @Test
    public void talkAgainPaysForNewTimeOnceTheTimeRanOut() {
        // The same order as on the servant side, but this time the user logs in and `servant` is
        // the other device.
        OtherDevice servant = ChatStage.paidOrder(server, "13900000001", "13800000001", 100, 0).servant;
        ChatStage.logIn("13900000001", "123456");
        ChatActivity chat = ChatStage.openChatFromList(servant.uid);
        // Ends the talk between user 3001 and this servant; the contact's talk state turning false
        // shows the end has reached the app.
        ServerDesk.endTalk(server, "3001", servant.uid);
        assertTrue(AppRun.until(() -> !MesMsgManager.getInstance().getContactByUid(servant.uid).isTalkState(), 10000));
        // The end time before paying again, kept so that a later one can be detected once the
        // servant accepts the new order.
        long before = MesMsgManager.getInstance().getContactByUid(servant.uid).getEndTime();

        AppRun.click(chat, R.id.chat_more_panel);
        AppRun.click(chat, R.id.btnTalkAgain);
        // Talk again must start the payment screen within 2000 ms.
        PayMoneyActivity pay = AppRun.follow(PayMoneyActivity.class, 2000);
        ListView props = (ListView) pay.findViewById(R.id.pay_list);
        // Picks the first prop in the list; a null view and id 0 are enough for
        // `performItemClick`.
        props.performItemClick(null, 0, 0);
        // A finished payment closes the pay screen, shows the continue-success toast and puts the
        // contact back into talk state.
        assertTrue(AppRun.until(() -> pay.isFinishing(), 5000));
        assertEquals(chat.getString(R.string.continue_success), AppRun.toast());
        assertTrue(MesMsgManager.getInstance().getContactByUid(servant.uid).isTalkState());

        // the servant takes the new order: the talk time starts again for the user
        JsonObject order = servant.call("order/list").getAsJsonArray("data").get(0).getAsJsonObject();
        ChatStage.ok(servant.call("order/accept", "order_id", order.get("order_id").getAsString()));
        assertTrue(AppRun.until(() -> MesMsgManager.getInstance().getContactByUid(servant.uid).getEndTime() > before, 10000));
    }

    @Test
    public void clearHistoryEmptiesTheConversation() {
        OtherDevice servant = ChatStage.paidOrder(server, "13900000001", "13800000001", 100, 0).servant;
        ChatStage.logIn("13900000001", "123456");
        ChatActivity chat = ChatStage.openChatFromList(servant.uid);
        chat.sendText("hello");
        // At least the sent "hello" plus what the chat already showed, so clearing below has
        // something to remove.
        assertTrue(chat.getMessageList().getAdapter().getCount() >= 2);

        AppRun.click(chat, R.id.chat_more_panel);
        // the user's side: the button is the impression review
        assertEquals(R.drawable.chat_btn_more_evaluate, ChatMoreServantJobsTest.shown((Button) chat.findViewById(R.id.btnBlack)));
        AppRun.click(chat, R.id.btnClean);
        ChatStage.prompt(2000).findViewById(R.id.sure_btn).performClick();
        // Gives the clear 200 ms to reach the list before the counts are read.
        AppRun.run(200);
        // Both the shown list and the IM store must be empty, not just the adapter.
        assertEquals(0, chat.getMessageList().getAdapter().getCount());
        assertEquals(0, EMChatManager.getInstance().getConversation(servant.uid).getAllMsgCount());
    }

    /** The minutes the shown countdown has left ("剩余时间：mm:ss"), or -1 while it shows none. */
    private static int minutesLeft(TextView left) {
        // The prefix "剩余时间：" is 5 characters long, so the number runs from index 5 up to the next
        // ':'. For example, "剩余时间：02:05" gives "02", which is 2; any other text gives -1.
        String text = left.getText().toString();
        return text.startsWith("剩余时间：") ? Integer.parseInt(text.substring(5, text.indexOf(':', 5))) : -1;
    }

    @Test
    public void freeTimeTheServantGivesShowsOnTheOpenPanelsCountdown() {
        OtherDevice servant = ChatStage.paidOrder(server, "13900000001", "13800000001", 100, 0).servant;
        ChatStage.logIn("13900000001", "123456");
        ChatActivity chat = ChatStage.openChatFromList(servant.uid);
        // Waits for talk state, so that the panel's countdown is running when it opens.
        assertTrue(AppRun.until(() -> MesMsgManager.getInstance().getContactByUid(servant.uid).isTalkState(), 10000));
        AppRun.click(chat, R.id.chat_more_panel);
        TextView left = (TextView) chat.findViewById(R.id.tvLeft);
        assertTrue(AppRun.until(() -> minutesLeft(left) >= 0, 5000));
        int before = minutesLeft(left);

        // The servant gives the free time to user 3001 through the server, not through the app.
        ChatStage.ok(servant.call("chat/giveFreeTime", "uid", "3001"));
        // Five minutes are given, but the clock keeps ticking, so at least 4 more are required.
        // For example, 12 before means 16 or more; a failure message shows the text as it was.
        assertTrue(left.getText().toString(), AppRun.until(() -> minutesLeft(left) >= before + 4, 10000));
    }
}
