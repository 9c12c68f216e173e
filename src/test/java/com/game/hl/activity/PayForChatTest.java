/*
 * Tests buying chat time on PayMoneyActivity. A servant's profile is reached either directly by
 * uid or from the Find tab's square; tapping "apply for chat" there starts the pay screen, and the
 * first prop is tapped. The outcomes checked are a balance charged by the prop's price with an
 * order offered to the servant, a prompt that leads to RechargeMoneyActivity when the balance is
 * too low, the secretary (uid 513) paid without a chat order and her chat opened, and a non-member
 * sent to RechargeActivity with nothing charged. Each test gets its own server and
 * ChatJobsRun.reset, and teardown logs the chat manager out before the server stops.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.chat2.FindFragment;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MainTabManager;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.game.hl.stub.server.ServerDesk;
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

import java.util.ArrayList;

/** Paying for chat time with a chosen partner on PayMoneyActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class PayForChatTest {

    /**
     * A fresh stub server for each test, stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        ChatJobsRun.reset();
    }

    @After
    public void tearDown() {
        // MesMsgManager is reached through getInstance, so its login would otherwise persist into
        // the next test.
        MesMsgManager.getInstance().logOut();
        server.stop();
    }

    /** Logged in, on servant uid's profile (as a Find row opens it), "apply for chat": the pay screen. */
    private LookServantInfoActivity profile(String uid) {
        ChatJobsRun.login("13900000001", "123456");
        // The profile is opened straight from an Intent with the uid extra, skipping the Find
        // list.
        LookServantInfoActivity look = AppRun.open(LookServantInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LookServantInfoActivity.class).putExtra("uid", uid));
        // The profile loads its servant asynchronously; "apply for chat" is tapped only once that
        // data is in.
        assertTrue(AppRun.until(() -> look.servant != null, 5000));
        AppRun.click(look, R.id.find_apply_for_talk);
        return look;
    }

    /** Taps the first prop the pay screen offers; its price. */
    private static int pickFirstProp(PayMoneyActivity pay) {
        // Gives the props list 100 ms to load and lay out, so getChildAt(0) is a real row.
        AppRun.run(100);
        ((ListView) pay.findViewById(R.id.pay_list)).getChildAt(0).performClick();
        // The price is the balance field of the adapter's first prop, which is the row tapped. For
        // example, a price of 20 on a balance of 60 should leave "40".
        return Integer.parseInt(pay.propsAdapter.props.get(0).balance);
    }

    @Test
    public void aChatPropBuysTimeWithTheServantWhenTheBalanceAllows() {
        // After topUp the balance is 60, the starting figure the wealth check below subtracts
        // from.
        ChatJobsRun.topUp(server, "13900000001", "123456");
        OtherDevice servant = OtherDevice.login(server, "13800000001", "123456");
        LookServantInfoActivity look = profile(servant.uid);
        // The Intent is captured and the activity opened by hand, so the same Intent can later be
        // handed back to the profile as the request.
        Intent payIntent = AppRun.started(PayMoneyActivity.class, 3000);
        PayMoneyActivity pay = AppRun.open(PayMoneyActivity.class, payIntent);
        int price = pickFirstProp(pay);

        assertTrue(AppRun.until(pay::isFinishing, 5000));
        // Result code 1 is the success code that is handed back to the profile further down.
        assertEquals(1, shadowOf(pay).getResultCode());
        assertEquals(String.valueOf(60 - price), MesUser.getInstance().getWealth());
        // This waits up to 3 seconds for a message whose type attribute is 50 (0 when the
        // attribute is missing), which is the order offer; it returns null on timeout, hence the
        // not-null check.
        JsonObject order = servant.await(m -> OtherDevice.intAttr(m, "type", 0) == 50, 3000);
        assertNotNull("the servant was offered the order", order);
        assertEquals(MesUser.getInstance().getUid(), order.getAsJsonObject("attributes").get("uid").getAsString());
        // back on the profile, the paid partner's head is shown
        shadowOf(look).receiveResult(payIntent, 1, new Intent());
        // After the result arrives, the profile shows its popup with the paid partner's head.
        assertTrue(look.photoZoomOpen);
        // its sure (the voice never played) closes the profile: no contact until she accepts
        SignedInUser.popup().findViewById(R.id.finish_pay_sure).performClick();
        assertTrue(look.isFinishing());
    }

    @Test
    public void tooLittleBalanceOffersTheTopUpScreen() {
        // No topUp here, so the account starts at a balance of "0", as the last check confirms.
        profile("2001");
        PayMoneyActivity pay = AppRun.follow(PayMoneyActivity.class, 3000);
        pickFirstProp(pay);

        // The prompt appears only after the server answers, so this polls for the latest dialog
        // being a PromptDialog that is showing.
        assertTrue(AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.sure_btn).performClick();
        assertNotNull(AppRun.started(RechargeMoneyActivity.class, 2000));
        // The balance is still "0", so nothing was charged.
        assertEquals("0", MesUser.getInstance().getWealth());
    }

    /** Logged in, from the Find tab's 新人天使, the secretary's profile after "apply for chat". */
    private static LookServantInfoActivity secretary() {
        MainActivity main = ChatJobsRun.login("13900000001", "123456");
        ((RadioButton) main.findViewById(R.id.main_find_Btn)).performClick();
        FindFragment find = (FindFragment) MainTabManager.getInstance().getFindFragment();
        ArrayList<View> found = new ArrayList<View>();
        // The row counter is kept in an array so the lambda can change it. Each poll selects the
        // next row, wrapping by modulo, and Math.max(1, ...) avoids a modulo by zero while the
        // square is still empty. With 5 rows the polls select 0,1,2,3,4,0 and so on.
        int[] row = {0};
        assertTrue(AppRun.until(() -> {
            // On early polls the fragment's view may not exist yet.
            if (find.getView() != null) {
                ListView square = SignedInUser.square(find);
                square.setSelection(row[0]++ % Math.max(1, square.getCount()));
                // Matching views are added to found, which ends the wait once it is non-empty.
                square.findViewsWithText(found, "小秘书", View.FIND_VIEWS_WITH_TEXT);
            }
            return !found.isEmpty();
        }, 8000));
        ((View) found.get(0).getParent().getParent()).findViewById(R.id.grid_classify_userhead).performClick();
        // The head tap starts the profile, which is followed for up to 3 seconds.
        LookServantInfoActivity look = AppRun.follow(LookServantInfoActivity.class, 3000);
        assertTrue(AppRun.until(() -> look.servant != null, 5000));
        AppRun.click(look, R.id.find_apply_for_talk);
        return look;
    }

    /** The pay screen the secretary's profile opened. */
    private static PayMoneyActivity secretaryPay() {
        PayMoneyActivity pay = AppRun.follow(PayMoneyActivity.class, 3000);
        // 513 is the uid whose contact is named 小秘书 in the test below.
        assertEquals("513", pay.userId);
        return pay;
    }

    /** What the server's wealth log of the app's user holds. */
    private String wealthLog() {
        // Reuses the app user's uid and token to query the server as that user, without a new
        // login.
        return OtherDevice.of(server, MesUser.getInstance().getUid(), MesUser.getInstance().getToken())
                .call("user/wealthLog", "type", "1").get("data").toString();
    }

    @Test
    public void theSecretaryIsPaidAsARobotAndHerChatOpensWithTheTimeRunning() {
        // a member (the secretary talks with members only) with 120 真心: enough at any hour
        ServerDesk.addExchangeCode(server, "VIP120", 120, 30);
        // The code is redeemed from a separate client before the app logs in, so the app reads the
        // 120 balance at login.
        OtherDevice.login(server, "13900000001", "123456").call("user/exchangeCode", "code", "VIP120");
        LookServantInfoActivity look = secretary();
        PayMoneyActivity pay = secretaryPay();

        int price = pickFirstProp(pay);
        assertTrue(AppRun.until(pay::isFinishing, 5000));
        // For example, a prop priced 30 should leave "90".
        assertEquals(String.valueOf(120 - price), MesUser.getInstance().getWealth());
        // on the server: the secretary's payment, no chat order
        String records = wealthLog();
        // The whole log is the failure message. It must hold a "聊天" entry naming the prop and no
        // "下单" order entry.
        assertTrue(records, records.contains("聊天 " + pay.propsAdapter.props.get(0).name));
        assertFalse(records, records.contains("下单"));
        // The pay screen's own Intent and its result code go back to the profile as the request
        // and its answer.
        shadowOf(look).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), new Intent());
        assertTrue(look.photoZoomOpen);
        // the server's talk notice names her on the phone
        assertTrue(AppRun.until(() -> "小秘书".equals(MesMsgManager.getInstance().getContactByUid("513").getName()), 3000));
        SignedInUser.popup().findViewById(R.id.finish_pay_sure).performClick();

        ChatActivity chat = AppRun.follow(ChatActivity.class, 5000);
        assertEquals("513", chat.userId);
        assertEquals("小秘书", ((TextView) chat.findViewById(R.id.name)).getText().toString());
        // The bottom bar stays hidden while paid time is running.
        assertEquals(View.GONE, chat.findViewById(R.id.bar_bottom_chat).getVisibility());
        AppRun.type(chat, R.id.et_sendmessage, "你好");
        AppRun.click(chat, R.id.btn_send);
        EMMessage sent = chat.conversation.getLastMessage();
        // Sending finishes asynchronously; the message's status is polled until it reaches
        // SUCCESS.
        assertTrue("the relay took it", AppRun.until(() -> sent.status == EMMessage.Status.SUCCESS, 3000));
    }

    @Test
    public void aNonMemberIsSentToTheVipScreenAndChargedNothing() {
        // Topped up twice so the balance cannot be what stops the payment; the refusal here comes
        // from the account not being a member.
        ChatJobsRun.topUp(server, "13900000001", "123456");
        ChatJobsRun.topUp(server, "13900000001", "123456");
        secretary();
        pickFirstProp(secretaryPay());

        assertNotNull(AppRun.started(RechargeActivity.class, 5000));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.is_not_vip), AppRun.toast());
        // No "聊天 " entry in the server's log means the refusal charged nothing.
        assertFalse(wealthLog().contains("聊天 "));
    }
}
