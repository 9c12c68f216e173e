/*
 * Tests quick match, started from the Find tab. The flow is quick chat, an optional male filter, a
 * tap on the first quick prop on QuickOrderActivity, and then MatchingActivity while servant
 * clients on the stub server receive or ignore the order. The outcomes checked are an order
 * offered only to servants of the chosen sex, a servant's acceptance leading through
 * OrderSuccessActivity to her chat, a wait that runs out leading back to quick chat, and a server
 * refusal when no servant is logged in. The "matching" preference marks a wait in progress and is
 * checked in each case. setUp turns on real view animations and tearDown turns them off again,
 * because that setting is global.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MainTabManager;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.game.hl.utils.PrefUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowView;

/** Quick match from the Find tab, then the match result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class QuickMatchTest {

    /**
     * A fresh stub server for each test, stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        ChatJobsRun.reset();
        // the matching screen pulses its heads for as long as it is shown: let views animate only
        // when drawn, or the looper never gets idle
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void tearDown() {
        // This setting is static, so it is restored here to keep it from reaching the next test.
        ShadowView.setUseRealViewAnimations(false);
        MesMsgManager.getInstance().logOut();
        server.stop();
    }

    private void topUp() {
        // Every test except the last relies on this balance; the first checks that it drops below
        // 60.
        ChatJobsRun.topUp(server, "13900000001", "123456");
    }

    /** From the Find tab's quick-chat button to the matching screen, with the first quick prop. */
    private MatchingActivity startMatching() {
        return startMatching(false);
    }

    private MatchingActivity startMatching(boolean male) {
        orderFirstQuickProp(male);
        return AppRun.follow(MatchingActivity.class, 5000);
    }

    /** Logged in, Find tab, quick chat (male servants asked for, or the default), the first quick prop tapped. */
    private QuickOrderActivity orderFirstQuickProp(boolean male) {
        MainActivity main = ChatJobsRun.login("13900000001", "123456");
        AppRun.click(main, R.id.main_find_Btn);
        // The Find fragment's view exists once its tab has been clicked above.
        MainTabManager.getInstance().getFindFragment().getView().findViewById(R.id.go_screen_btn).performClick();
        QuickChatActivity quick = AppRun.follow(QuickChatActivity.class, 3000);
        // Only the male path opens the screening panel and picks male servants; otherwise the
        // default filter applies.
        if (male) {
            AppRun.click(quick, R.id.frag_chat_screening);
            AppRun.click(quick, R.id.screen_male_btn);
        }
        AppRun.click(quick, R.id.quick_matching_btn);
        QuickOrderActivity order = AppRun.follow(QuickOrderActivity.class, 3000);
        GridView props = (GridView) order.findViewById(R.id.quick_chat_list);
        // Gives the props grid time to load and lay out, so getChildAt(0) exists.
        AppRun.run(100);
        props.getChildAt(0).performClick();
        return order;
    }

    @Test
    public void quickOrderGoesToTheServantsOfTheSexChosenWhileTheUserWaits() {
        topUp();
        OtherDevice female = OtherDevice.login(server, "13800000001", "123456");
        OtherDevice male = OtherDevice.login(server, "13800000005", "123456");
        MatchingActivity matching = startMatching(true);

        // Waits up to 5 seconds for the type-50 offer; the attribute counts as 0 when missing.
        JsonObject order = male.await(m -> OtherDevice.intAttr(m, "type", 0) == 50, 5000);
        assertNotNull("the male servant was offered the order", order);
        // The male servant already has his offer, so a short 300 ms wait with nothing arriving
        // shows the female servant was not offered it.
        assertNull(female.await(m -> OtherDevice.intAttr(m, "type", 0) == 50, 300));
        assertEquals(MesUser.getInstance().getUid(), order.getAsJsonObject("attributes").get("uid").getAsString());
        // The balance is below the topped-up 60, so the prop is charged when the order is placed,
        // not when it is accepted.
        assertTrue(Integer.parseInt(MesUser.getInstance().getWealth()) < 60);
        assertTrue(PrefUtils.getBoolean("matching"));
        // The countdown reads 04:xx or 05:xx, as mm:ss.
        assertTrue(((TextView) matching.findViewById(R.id.matching_time_text)).getText().toString().matches("0[45]:\\d\\d"));
    }

    @Test
    public void aServantTakingTheOrderOpensTheChatWithHer() {
        topUp();
        OtherDevice servant = OtherDevice.login(server, "13800000001", "123456");
        startMatching();
        JsonObject order = servant.await(m -> OtherDevice.intAttr(m, "type", 0) == 50, 5000);
        // The order_id comes from the offer's attributes as an int and is sent back as a string;
        // the server answers with code "200".
        assertEquals("200", servant.call("order/accept", "order_id",
                String.valueOf(OtherDevice.intAttr(order, "order_id", 0))).get("code").getAsString());

        OrderSuccessActivity success = AppRun.follow(OrderSuccessActivity.class, 5000);
        // A successful match clears the waiting flag.
        assertFalse(PrefUtils.getBoolean("matching"));
        AppRun.click(success, R.id.matching_start_chat_btn);
        Intent chat = AppRun.started(ChatActivity.class, 3000);
        assertNotNull(chat);
        assertEquals(servant.uid, chat.getStringExtra("userId"));
        assertTrue(MesMsgManager.getInstance().getContactByUid(servant.uid).isTalkState());
        assertEquals("1", MesMsgManager.getInstance().getContactByUid(servant.uid).getChat_user_type()); // the user pays
        ChatActivity open = AppRun.open(ChatActivity.class, chat);
        assertEquals(servant.uid, open.getChatUserId());
        assertEquals(View.GONE, open.findViewById(R.id.bar_bottom_chat).getVisibility()); // paid time is left
    }

    @Test
    public void anOrderNobodyTakesInTimeLeadsBackToQuickChat() {
        topUp();
        OtherDevice.login(server, "13800000001", "123456");
        MatchingActivity matching = startMatching();
        MesMsgManager.getInstance().recLen = 1; // the wait is at its last second

        // With the countdown at its last second, the invalid-order screen should follow within 5
        // seconds.
        OrderInvalidActivity invalid = AppRun.follow(OrderInvalidActivity.class, 5000);
        assertFalse(PrefUtils.getBoolean("matching"));
        AppRun.click(invalid, R.id.order_invalid_dialog);
        QuickChatActivity again = AppRun.follow(QuickChatActivity.class, 3000);
        // Back on quick chat, the button reads "开始" again, ready for a new match.
        assertEquals("开始", ((TextView) again.findViewById(R.id.quick_matching_btn)).getText().toString());
    }

    @Test
    public void withNoServantTakingOrdersTheServerRefusesAndTheUserStays() {
        topUp();
        // No servant client is logged in on this server, so the order has nobody to go to.
        QuickOrderActivity order = orderFirstQuickProp(false);

        // The refusal arrives as a toast after the server answers, so this polls for up to 5
        // seconds.
        assertTrue(AppRun.until(() -> AppRun.toast() != null, 5000));
        assertEquals("暂时没有可以接单的天使，请稍后再试", AppRun.toast());
        // The order screen stays open and the waiting flag is never set.
        assertFalse(order.isFinishing());
        assertFalse(PrefUtils.getBoolean("matching"));
    }
}
