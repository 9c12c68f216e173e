/*
 * Checks sending gifts and red packets in a paid chat, with the backend restarted for each test.
 * Each test creates a paid order through ChatStage, logs the user in, opens the chat, and then
 * checks the balance line, the toasts, and what the servant's device receives or logs. sendGift
 * opens the gift panel through the more panel and clicks a gift by name; wealthShown reads the
 * balance line. The tests expect an order of 100 to leave a balance of 70 and one of 30 to leave
 * 0.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.game.hl.utils.PrefUtils;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** A gift from the chat's gift panel and a red packet, and what refuses them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class ChatGiftJobsTest {
    /**
     * Started in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        PrefUtils.putBoolean("guide_find_servant", true); // the tour was taken before
        // frames as the looper's clock advances: the gift animation's hearts pulse without end
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // Chats and the chat login are ended before the server stops.
        ChatStage.leaveChats();
        MesMsgManager.getInstance().logOut();
        server.stop();
    }

    /** The gift panel opened from the more panel; clicks the icon of the gift named name. */
    private static void sendGift(ChatActivity chat, String name, boolean waitForPicture) {
        AppRun.click(chat, R.id.btn_more);
        AppRun.click(chat, R.id.btn_send_gift);
        // The gift button is only reached through the more panel, and the grid is searched only
        // once the gift panel is showing.
        assertEquals(View.VISIBLE, chat.giftOutLayout.getVisibility());
        GridView grid = (GridView) chat.findViewById(R.id.gift_grid);
        // Gifts are matched by Props.name. The item view is built fresh with a null convertView,
        // and clicking its gift_img is what sends the gift.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Props props = (Props) grid.getAdapter().getItem(i);
            if (name.equals(props.name)) {
                View item = grid.getAdapter().getView(i, null, grid);
                if (waitForPicture) { // the grid shows (and so caches) the gift's picture
                    AppRun.until(() -> ImageLoader.getInstance().getDiskCache().get(props.icon) != null, 5000);
                }
                item.findViewById(R.id.gift_img).performClick();
                return;
            }
        }
        // The loop ran out without finding that name, so the test fails here rather than sending
        // nothing.
        throw new AssertionError("no gift " + name + " in the panel");
    }

    private static String wealthShown(ChatActivity chat) {
        return ((TextView) chat.findViewById(R.id.user_wealth)).getText().toString();
    }

    @Test
    public void giftPlaysItsAnimationReachesThePartnerAndCostsItsPrice() {
        OtherDevice servant = ChatStage.paidOrder(server, "13900000001", "13800000001", 100, 0).servant;
        ChatStage.logIn("13900000001", "123456");
        ChatActivity chat = ChatStage.openChatFromList(servant.uid);
        // An order of 100 leaves 70 shown.
        assertEquals("余额：70真心", wealthShown(chat));

        sendGift(chat, "玫瑰", true);
        // The balance falls from 70 to 60, so this gift costs 10. The test waits because the line
        // only changes after the server answers.
        assertTrue(AppRun.until(() -> "余额：60真心".equals(wealthShown(chat)), 5000));
        assertEquals(chat.getString(R.string.send_gift_ok), AppRun.toast());
        // Lets the looper advance before checking that the gift image is visible and has an
        // animation set.
        AppRun.run(300);
        assertEquals(View.VISIBLE, chat.giftImage.getVisibility());
        assertNotNull(chat.giftImage.getAnimation());

        // The servant receives the gift as an image message whose is_gift attribute is 1.
        JsonObject gift = ChatStage.awaitMessage(servant, m -> "IMAGE".equals(m.get("type").getAsString()));
        assertEquals("1", gift.getAsJsonObject("attributes").get("is_gift").getAsString());
        assertEquals("60", MesUser.getInstance().getWealth());
    }

    @Test
    public void redPacketOfFiveSendsFifty() {
        OtherDevice servant = ChatStage.paidOrder(server, "13900000001", "13800000001", 100, 0).servant;
        ChatStage.logIn("13900000001", "123456");
        ChatActivity chat = ChatStage.openChatFromList(servant.uid);

        AppRun.click(chat, R.id.btn_more);
        AppRun.click(chat, R.id.btn_send_red_package);
        AppRun.run(600);
        assertTrue(chat.redPacketSender.isShowing());
        // An amount of 5 is shown as 50 真心, so each unit counts 10; the balance then falls from 70
        // to 20.
        chat.redPacketSender.amountEdit.setText("5");
        View card = chat.redPacketSender.getContentView();
        assertEquals("赠送红包：50真心", ((TextView) card.findViewById(R.id.lover_sum)).getText().toString());
        card.findViewById(R.id.sure_btn).performClick();

        assertTrue(AppRun.until(() -> "余额：20真心".equals(wealthShown(chat)), 5000));
        assertEquals("赠送成功", AppRun.toast());
        // The servant's gift log has to list the red packet with the sender's name.
        String log = servant.call("user/giftLogList", "page", "1", "pagesize", "10").getAsJsonArray("data").toString();
        assertTrue(log, log.contains("红包 来自阿明"));
    }

    @Test
    public void zeroRedPacketIsRefusedAtOnceAndAShortBalanceGetsTheTopUpTip() {
        // An order of 30 leaves a balance of 0.
        OtherDevice servant = ChatStage.paidOrder(server, "13900000001", "13800000001", 30, 0).servant;
        ChatStage.logIn("13900000001", "123456");
        ChatActivity chat = ChatStage.openChatFromList(servant.uid);
        assertEquals("余额：0真心", wealthShown(chat));

        AppRun.click(chat, R.id.btn_more);
        AppRun.click(chat, R.id.btn_send_red_package);
        AppRun.run(600);
        // An amount of 0 gets its own toast from the phone, as the existing note says.
        chat.redPacketSender.amountEdit.setText("0");
        chat.redPacketSender.getContentView().findViewById(R.id.sure_btn).performClick();
        AppRun.run(1000);
        assertEquals("真心不能为0", AppRun.toast()); // the server would have said 红包金额不正确
        chat.redPacketSender.dismiss();

        // false skips waiting for the picture cache. With a balance of 0, the gift raises a top-up
        // prompt instead of being sent; confirming it opens the recharge screen labelled 送礼物, and
        // the balance stays 0.
        sendGift(chat, "玫瑰", false);
        Dialog tip = ChatStage.prompt(5000);
        assertEquals("您的真心余额不足，是否前往充值？", ((TextView) tip.findViewById(R.id.content_tv)).getText().toString());
        tip.findViewById(R.id.sure_btn).performClick();
        assertEquals("送礼物", AppRun.started(RechargeMoneyActivity.class, 2000).getStringExtra("label"));
        assertEquals("余额：0真心", wealthShown(chat));
    }
}
