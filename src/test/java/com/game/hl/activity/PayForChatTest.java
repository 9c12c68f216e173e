package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.game.hl.view.normal.PromptDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 23: paying for chat time with a chosen partner on PayMoneyActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class PayForChatTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        ChatJobsRun.reset();
    }

    @After
    public void tearDown() {
        MesMsgManager.getInstance().logOut();
        server.stop();
    }

    /** Logged in, on servant uid's profile (as a Find row opens it), "apply for chat": the pay screen. */
    private LookServantInfoActivity profile(String uid) {
        ChatJobsRun.login("13900000001", "123456");
        LookServantInfoActivity look = AppRun.open(LookServantInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LookServantInfoActivity.class).putExtra("uid", uid));
        assertTrue(AppRun.until(() -> look.servant != null, 5000));
        AppRun.click(look, R.id.find_apply_for_talk);
        return look;
    }

    /** Taps the first prop the pay screen offers; its price. */
    private static int pickFirstProp(PayMoneyActivity pay) {
        AppRun.run(100);
        ((ListView) pay.findViewById(R.id.pay_list)).getChildAt(0).performClick();
        return Integer.parseInt(pay.propsAdapter.props.get(0).balance);
    }

    @Test
    public void aChatPropBuysTimeWithTheServantWhenTheBalanceAllows() {
        ChatJobsRun.topUp(server, "13900000001", "123456");
        OtherDevice servant = OtherDevice.login(server, "13800000001", "123456");
        LookServantInfoActivity look = profile(servant.uid);
        Intent payIntent = AppRun.started(PayMoneyActivity.class, 3000);
        PayMoneyActivity pay = AppRun.open(PayMoneyActivity.class, payIntent);
        int price = pickFirstProp(pay);

        assertTrue(AppRun.until(pay::isFinishing, 5000));
        assertEquals(1, shadowOf(pay).getResultCode());
        assertEquals(String.valueOf(60 - price), MesUser.getInstance().getWealth());
        JsonObject order = servant.await(m -> OtherDevice.intAttr(m, "type", 0) == 50, 3000);
        assertNotNull("the servant was offered the order", order);
        assertEquals(MesUser.getInstance().getUid(), order.getAsJsonObject("attributes").get("uid").getAsString());
        // back on the profile, the paid partner's head is shown
        shadowOf(look).receiveResult(payIntent, 1, new Intent());
        assertTrue(look.photoZoomOpen);
    }

    @Test
    public void tooLittleBalanceOffersTheTopUpScreen() {
        profile("2001");
        PayMoneyActivity pay = AppRun.follow(PayMoneyActivity.class, 3000);
        pickFirstProp(pay);

        assertTrue(AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.sure_btn).performClick();
        assertNotNull(AppRun.started(RechargeMoneyActivity.class, 2000));
        assertEquals("0", MesUser.getInstance().getWealth());
    }

    @Test
    public void anUnpaidChatWithTheRobotIsPaidFirstAndThenTalks() {
        ChatJobsRun.topUp(server, "13900000001", "123456");
        ChatJobsRun.login("13900000001", "123456");
        MesMsgManager.getInstance().startChat("513");
        ChatActivity chat = AppRun.follow(ChatActivity.class, 3000);
        AppRun.type(chat, R.id.et_sendmessage, "你好");
        AppRun.click(chat, R.id.btn_send);
        assertEquals(0, chat.conversation.getMsgCount());

        PayMoneyActivity pay = AppRun.follow(PayMoneyActivity.class, 3000);
        assertEquals("513", pay.userId);
        int price = pickFirstProp(pay);
        assertTrue(AppRun.until(pay::isFinishing, 5000));
        assertEquals(String.valueOf(60 - price), MesUser.getInstance().getWealth());
        assertTrue(AppRun.until(() -> MesMsgManager.getInstance().getContactByUid("513").isTalkState(), 2000));
    }
}
