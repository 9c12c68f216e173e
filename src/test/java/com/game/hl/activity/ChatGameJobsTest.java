package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.Issue;
import com.game.hl.entity.reponseBean.IssueVip;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;
import com.google.gson.JsonObject;
import com.orm.query.Select;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The truth-or-dare and VIP question games of a chat, and who may play them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class ChatGameJobsTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        PrefUtils.putBoolean("guide_find_servant", true); // the tours were taken before
        PrefUtils.putBoolean("guide_chat", true);
    }

    @After
    public void tearDown() {
        ChatStage.leaveChats();
        MesMsgManager.getInstance().logOut();
        server.stop();
    }

    /**
     * Taps, with a finger through the window, the option button at option (from the end when
     * negative) of the last question row as the chat list shows it.
     */
    private static void answer(ChatActivity chat, int option) {
        ListView messages = chat.getMessageList();
        ListView[] options = new ListView[1];
        AppRun.until(() -> {
            messages.setSelection(messages.getAdapter().getCount() - 1); // the user scrolls down to it
            for (int i = 0; i < messages.getChildCount(); i++) {
                View row = messages.getChildAt(i);
                if (messages.getPositionForView(row) == messages.getAdapter().getCount() - 1) {
                    options[0] = (ListView) row.findViewById(R.id.answersListView);
                }
            }
            return options[0] != null && options[0].getVisibility() == View.VISIBLE && options[0].getChildCount() > 0;
        }, 10000);
        assertNotNull("the question row shows its options", options[0]);
        assertEquals(options[0].getAdapter().getCount(), options[0].getChildCount());
        View button = options[0].getChildAt((option + options[0].getChildCount()) % options[0].getChildCount());
        AppRun.tap(button.findViewById(R.id.option_item_btn));
        AppRun.run(100);
    }

    @Test
    public void truthOrDareIsAskedAndAnsweredButTheVipGameWantsVip() {
        OtherDevice servant = ChatStage.paidOrder(server, "13900000001", "13800000001", 100, 0).servant;
        ChatStage.logIn("13900000001", "123456");
        ChatActivity chat = ChatStage.openChatFromList(servant.uid);

        // the talk started and the login brought the questions
        assertTrue(AppRun.until(() -> MesMsgManager.getInstance().getContactByUid(servant.uid).isTalkState()
                && new Select().from(Issue.class).executeSingle() != null, 10000));
        AppRun.click(chat, R.id.btn_more);
        AppRun.click(chat, R.id.btn_game_talk);
        JsonObject asked = ChatStage.awaitText(servant, "我们来玩真心话大冒险吧");
        assertEquals("1", asked.getAsJsonObject("attributes").get("issue_type").getAsString());

        // the servant asks question 2 of the list; the user answers with its last option
        servant.sendText("3001", "我们来玩真心话大冒险吧: \n你更喜欢白天还是夜晚？", "issue_id", "2", "issue_type", "1");
        EMConversation conversation = EMChatManager.getInstance().getConversation(servant.uid);
        AppRun.until(() -> "2".equals(conversation.getLastMessage().getStringAttribute("issue_id", "")), 10000);
        answer(chat, -1);
        ChatStage.awaitText(servant, "夜晚");

        // the user info asked for at login tells the member state
        assertTrue(AppRun.until(() -> "0".equals(MesUser.getInstance().getMember_state()), 10000));
        AppRun.click(chat, R.id.btn_game_mi);
        assertNotNull(AppRun.toast(), AppRun.started(RechargeActivity.class, 2000));
        assertEquals(chat.getString(R.string.is_not_vip), AppRun.toast());
    }

    @Test
    public void vipPlaysThePrivateQuestions() {
        OtherDevice servant = ChatStage.paidOrder(server, "13900000001", "13800000001", 100, 30).servant;
        ChatStage.logIn("13900000001", "123456");
        ChatActivity chat = ChatStage.openChatFromList(servant.uid);

        AppRun.click(chat, R.id.btn_more);
        AppRun.click(chat, R.id.btn_game_mi);
        JsonObject asked = ChatStage.awaitText(servant, "我们来玩私密游戏吧");
        assertEquals("2", asked.getAsJsonObject("attributes").get("issue_type").getAsString());

        // the next start syncs the questions changed since the last sync (none): the stored ones stay
        int stored = new Select().from(IssueVip.class).execute().size();
        PrefUtils.put("first_issue", null);           // set again when the sync's answer is in
        CommonUtils.requestSecondQuestions(PrefUtils.getString("uptime"), chat);
        assertTrue(AppRun.until(() -> PrefUtils.contains("first_issue"), 5000));
        assertTrue(stored > 0);
        assertEquals(stored, new Select().from(IssueVip.class).execute().size());
    }

    @Test
    public void unpaidUserIsSentToPaymentBeforeAskingOrAnswering() {
        OtherDevice servant = OtherDevice.login(server, "13800000001", "123456");
        servant.sendText("3001", "我们来玩真心话大冒险吧: \n你更喜欢白天还是夜晚？", "issue_id", "2", "issue_type", "1");
        ChatStage.logIn("13900000001", "123456");
        ChatActivity chat = ChatStage.openChatFromList(servant.uid);

        AppRun.click(chat, R.id.btn_more);
        AppRun.click(chat, R.id.btn_game_talk);
        Intent pay = AppRun.started(PayMoneyActivity.class, 2000);
        assertEquals(servant.uid, pay.getStringExtra("u_id"));

        AppRun.click(chat, R.id.btn_more); // back from paying, the user closes the panel
        answer(chat, 0);
        assertNotNull(AppRun.started(PayMoneyActivity.class, 2000));
        assertEquals("[]", ChatStage.texts(servant.fetch()).toString());
    }
}
