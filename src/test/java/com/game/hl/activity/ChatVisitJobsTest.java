/*
 * Robolectric tests of what the app does around a chat: rating the order after the talk ends,
 * opening the partner's profile and photos, and a free customer-service chat. The rating tests
 * start from ChatStage.paidOrder, with the app logged in as the user, and read the result back
 * from the servant's device through rating. The profile test drives the app through messages and a
 * CMD command sent from the servant's device. The service test finds the service contact in the
 * contact list, then checks the hidden bars, the device-details command and a text that reaches
 * the service device.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.chat2.UserChatFragment;
import com.game.hl.manager.MainTabManager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rate an order when the talk ends, visit the partner's profile and photos, chat with customer service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class ChatVisitJobsTest {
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

    /** The servant's ratings of her orders (what CommentGirlListActivity lists). */
    private static JsonObject rating(OtherDevice servant) {
        // With one paid order set up, the first entry of the type 2 list is the rating for that
        // order.
        return ChatStage.ok(servant.call("chat/assessList", "type", "2", "page", "1", "pagesize", "10"))
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void orderIsRatedFromThePromptWhenTheTalkEnds() {
        OtherDevice servant = ChatStage.paidOrder(server, "13900000001", "13800000001", 100, 0).servant;
        ChatStage.logIn("13900000001", "123456");
        ChatActivity chat = ChatStage.openChatFromList(servant.uid);
        // Ending the talk on the server should make the app show a PromptDialog, and its confirm
        // button opens the rating screen.
        ServerDesk.endTalk(server, "3001", servant.uid);

        ChatStage.prompt(10000).findViewById(R.id.sure_btn).performClick();
        AppraiseActivity appraise = AppRun.follow(AppraiseActivity.class, 2000);
        ((RatingBar) appraise.findViewById(R.id.appraise_ratingbar)).setProgress(4);
        // A progress of 4 on the rating bar is expected to come back as level "4".
        AppRun.type(appraise, R.id.appraise_text, "聊得很开心");
        AppRun.click(appraise, R.id.appraise_submit_btn);
        assertTrue(AppRun.until(appraise::isFinishing, 5000));
        assertEquals(appraise.getString(R.string.sendchatassess_success), AppRun.toast());
        JsonObject rated = rating(servant);
        assertEquals("4", rated.get("level").getAsString());
        assertEquals("聊得很开心", rated.get("content").getAsString());
    }

    @Test
    public void emptyCommentBecomesTheDefaultGoodReview() {
        OtherDevice servant = ChatStage.paidOrder(server, "13900000001", "13800000001", 100, 0).servant;
        // The order's entry already exists before any rating, so its id serves as the order_id
        // extra for the rating screen.
        String orderId = rating(servant).get("id").getAsString();
        ChatStage.logIn("13900000001", "123456");
        // as the end-of-talk prompt opens it
        AppraiseActivity appraise = AppRun.open(AppraiseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppraiseActivity.class).putExtra("order_id", orderId));
        // The test submits with no stars and no text, and expects level 5 with the system's
        // default good-review text.
        AppRun.click(appraise, R.id.appraise_submit_btn);
        assertTrue(AppRun.until(appraise::isFinishing, 5000));
        JsonObject rated = rating(servant);
        assertEquals("5", rated.get("level").getAsString());
        assertEquals("系统默认好评", rated.get("content").getAsString());
    }

    @Test
    public void avatarOpensTheProfileAndLookNowTheirPhotos() {
        OtherDevice servant = ChatStage.paidOrder(server, "13900000001", "13800000001", 100, 0).servant;
        // The servant sends a text first so that the chat holds an incoming row with her avatar,
        // which the test takes to be the last row.
        servant.sendText("3001", "你好呀");
        ChatStage.logIn("13900000001", "123456");
        ChatActivity chat = ChatStage.openChatFromList(servant.uid);

        ListView messages = chat.getMessageList();
        View row = messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages);
        row.findViewById(R.id.iv_userhead).performClick();
        Intent profile = AppRun.started(LookServantInfoActivity.class, 2000);
        assertEquals(servant.uid, profile.getStringExtra("uid"));
        LookServantInfoActivity info = AppRun.open(LookServantInfoActivity.class, profile);
        // The profile loads its data asynchronously, so the test polls the window's texts for up
        // to 5000 ms for the servant's name.
        assertTrue(AppRun.until(() -> ChatStage.textsIn(info.getWindow().getDecorView()).contains("小雅"), 5000));

        JsonObject action = new JsonObject();
        action.addProperty("action", "action1");
        servant.send("3001", "CMD", new JsonObject(), action); // as the servant's app does when it takes an order
        // After the CMD arrives, the test waits up to 10000 ms for the latest popup to be the one
        // that has the look button.
        assertTrue(AppRun.until(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.popup_look_sure) != null;
        }, 10000));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_look_sure).performClick();
        // Tapping the look button starts PhotoListActivity for the same servant uid.
        assertEquals(servant.uid, AppRun.started(PhotoListActivity.class, 2000).getStringExtra("uid"));
    }

    @Test
    public void customerServiceChatsFreeAndGetsTheDeviceDetails() {
        // A second device logs in with the service account so it can receive what the app sends.
        OtherDevice service = OtherDevice.login(server, "13800000000", "kf123456");
        ChatStage.logIn("13900000001", "123456");
        AppRun.follow(MainActivity.class, 10000);
        UserChatFragment tab = MainTabManager.getInstance().getMeChatFragment();
        tab.getView().findViewById(R.id.frag_chat_contact).performClick();
        UserLinkmanActivity linkman = AppRun.follow(UserLinkmanActivity.class, 2000);
        ListView contacts = (ListView) linkman.findViewById(R.id.chat_contacts_listView);
        int row = -1;
        for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
            // The loop keeps the last row whose texts include the service label; it does not stop
            // at the first match.
            if (ChatStage.textsIn(contacts.getAdapter().getView(i, null, contacts)).contains("客服")) {
                row = i;
            }
        }
        assertTrue("no service contact", row >= 0);
        contacts.performItemClick(null, row, row);
        ChatActivity chat = ChatStage.followChat();
        // A service chat hides these two bars.
        assertEquals(View.GONE, chat.findViewById(R.id.container_remove).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.bar_bottom_chat).getVisibility());

        // The first CMD message the service device gets must carry attributes.deviceDetails, a
        // string with single-quoted keys.
        JsonObject details = ChatStage.awaitMessage(service, m -> "CMD".equals(m.get("type").getAsString()));
        String device = details.getAsJsonObject("attributes").get("deviceDetails").getAsString();
        assertTrue(device, device.contains("'clientVersion':") && device.contains("'model':"));

        AppRun.type(chat, R.id.et_sendmessage, "你好，我想咨询充值");
        AppRun.click(chat, R.id.btn_send);
        // Sending must not start PayMoneyActivity within 500 ms, which shows a service chat costs
        // nothing.
        assertNull(AppRun.started(PayMoneyActivity.class, 500));
        ChatStage.awaitText(service, "你好，我想咨询充值");
    }
}
