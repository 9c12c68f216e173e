package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MainTabManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.ServerDesk;
import com.pay.standin.BillingStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Top up 真心, buy VIP, and the user's wealth record; the pay screen's 去充值 and its goods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class WalletJobsTest {
    /**
     * Created in start and stopped in stop, so each test talks to its own server.
     */
    private BackendServer server;

    @Before
    public void start() {
        MeStage.reset();
        server = AppRun.server();
    }

    @After
    public void stop() {
        BillingStandIn.setAnswerPaidForTests(false);
        server.stop();
    }

    /**
     * Casts to TextView, so the id must name a TextView that is on the activity's current layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps row position of the list with id; returns the row's view. */
    static View tapRow(Activity activity, int id, int position) {
        ListView list = (ListView) activity.findViewById(id);
        // The row comes from the adapter with no convertView rather than from the list's children,
        // so a row that was never laid out can still be tapped.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        AppRun.run(50);
        return row;
    }

    /** Pays on UserWalRecActivity by channel (its row id); returns the order id the provider was asked to pay. */
    private static String pay(UserWalRecActivity rec, int channel) {
        // Counts the requests first so that the wait below passes only on a request made by this
        // click.
        int before = BillingStandIn.requests().size();
        AppRun.click(rec, channel);
        // Both must hold within 5000: the pay screen closes and the provider got one more request;
        // otherwise the test fails here.
        assertTrue(AppRun.until(() -> rec.isFinishing() && BillingStandIn.requests().size() > before, 5000));
        List<String> requests = BillingStandIn.requests();
        String last = requests.get(requests.size() - 1);
        // Keeps what follows the first colon, e.g. "ab:42" gives "42"; with no colon indexOf is
        // -1, so the whole string comes back.
        return last.substring(last.indexOf(':') + 1);
    }

    @Test
    public void topUpStaysUnpaidUntilTheProviderPays() {
        Fragment me = MeStage.me(MeStage.logIn("13900000001", "123456"));
        UserWalletActivity wallet = MeStage.row(me, R.id.me_moneny, UserWalletActivity.class);
        assertEquals("余额:0真心", text(wallet, R.id.boy_wallet_balance));
        // The wallet offers 4 top-up goods; row 0 is the one used below.
        assertEquals(4, ((ListView) wallet.findViewById(R.id.boy_wallet_pay_list)).getAdapter().getCount());

        tapRow(wallet, R.id.boy_wallet_pay_list, 0);
        UserWalRecActivity rec = AppRun.follow(UserWalRecActivity.class, 2000);
        assertEquals("充值金额：60真心(6元)", text(rec, R.id.user_wealth));
        // the amount shows between the title bar and the pay methods, not over the bar
        View bar = ((ViewGroup) ((ViewGroup) rec.findViewById(R.id.wallet_transparent_layout).getParent()).getChildAt(0)).getChildAt(0);
        int[] barAt = new int[2], amountAt = new int[2], alipayAt = new int[2];
        bar.getLocationInWindow(barAt);
        rec.findViewById(R.id.user_wealth).getLocationInWindow(amountAt);
        rec.findViewById(R.id.popup_alipay_layout).getLocationInWindow(alipayAt);
        // The amount's top must be at or below the bar's bottom and above the Alipay row's top.
        assertTrue(amountAt[1] >= barAt[1] + bar.getHeight() && amountAt[1] < alipayAt[1]);
        pay(rec, R.id.popup_alipay_layout);                       // the provider answers unpaid

        // Every payment from here on is answered as paid.
        BillingStandIn.setAnswerPaidForTests(true);
        tapRow(wallet, R.id.boy_wallet_pay_list, 0);
        String paid = pay(AppRun.follow(UserWalRecActivity.class, 2000), R.id.popup_wechat_layout);
        ServerDesk.payTopUp(server, paid);                        // the provider's notice to the server

        // The wallet is opened again from Me so that its balance is fetched afresh.
        UserWalletActivity again = MeStage.row(me, R.id.me_moneny, UserWalletActivity.class);
        // Only the paid order counts: the balance is 60 and not 120, although two orders of 60
        // were placed.
        assertTrue(AppRun.until(() -> "余额:60真心".equals(text(again, R.id.boy_wallet_balance)), 5000));
    }

    @Test
    public void vipIsBoughtOnlyWhenPaid() {
        Fragment me = MeStage.me(MeStage.logIn("13900000001", "123456"));
        // as the chat's VIP question opens it for a user who is not a VIP (ChatGameJobsTest)
        RechargeActivity vip = AppRun.open(RechargeActivity.class, new Intent());
        // The VIP screen offers 2 goods; row 0 leads to the monthly VIP.
        assertEquals(2, ((ListView) vip.findViewById(R.id.pay_list)).getAdapter().getCount());

        tapRow(vip, R.id.pay_list, 0);
        UserWalRecActivity rec = AppRun.follow(UserWalRecActivity.class, 2000);
        assertEquals("充值金额：月度VIP", text(rec, R.id.user_wealth));
        pay(rec, R.id.popup_alipay_layout);
        MeStage.row(me, R.id.me_moneny, UserWalletActivity.class);   // the wallet fetches the user's info
        // After the unpaid attempt the fetched member state is still "0".
        assertTrue(AppRun.until(() -> "0".equals(MesUser.getInstance().getMember_state()), 5000));

        BillingStandIn.setAnswerPaidForTests(true);
        tapRow(vip, R.id.pay_list, 0);
        // The paid order id goes straight from pay to the server's notice.
        ServerDesk.payTopUp(server, pay(AppRun.follow(UserWalRecActivity.class, 2000), R.id.popup_alipay_layout));
        MeStage.row(me, R.id.me_moneny, UserWalletActivity.class);
        // The Me tab's VIP badge shows only after the paid order and the wallet's fresh fetch.
        assertTrue(AppRun.until(() -> me.getView().findViewById(R.id.vip_image).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void thePayScreensGoRechargeSellsScene3GoodsAndTheWealthRecordListsThem() {
        // Find -> 小雅 -> 申请聊天 -> the pay screen, whose 去充值 goes to the top-up over a photo, no prompt
        LookServantInfoActivity look = LookServantInfoActivityTest.openFirstServant();
        AppRun.click(look, R.id.find_apply_for_talk);
        PayMoneyActivity pay = AppRun.follow(PayMoneyActivity.class, 3000);
        ArrayList<View> goRecharge = new ArrayList<View>();
        // Finds the button by its shown text and clicks the first match.
        pay.getWindow().getDecorView().findViewsWithText(goRecharge, "去充值", View.FIND_VIEWS_WITH_TEXT);
        goRecharge.get(0).performClick();
        RechargeMoneyActivity money = AppRun.follow(RechargeMoneyActivity.class, 2000);
        assertNull(SignedInUser.prompt());
        // The top-up over a photo offers 2 goods.
        assertEquals(2, ((ListView) money.findViewById(R.id.pay_list)).getAdapter().getCount());
        tapRow(money, R.id.pay_list, 0);
        UserWalRecActivity rec = AppRun.follow(UserWalRecActivity.class, 2000);
        assertEquals("充值金额：120真心", text(rec, R.id.user_wealth));
        pay(rec, R.id.popup_wechat_layout);

        // The wallet is opened from the Me tab of the MainActivity that holds the Find fragment.
        UserWalletActivity wallet = MeStage.fromMe((MainActivity) MainTabManager.getInstance().getFindFragment().getActivity(),
                R.id.me_moneny, UserWalletActivity.class);
        AppRun.click(wallet, R.id.title_wallet_record_btn);
        RecordWealthUserActivity record = AppRun.follow(RecordWealthUserActivity.class, 2000);
        // The record list gets exactly the one order placed above.
        assertTrue(AppRun.until(() -> record.adapter.getCount() == 1, 5000));
        ListView list = (ListView) record.refreshListView.getRefreshableView();
        // Header rows count as adapter positions, so the first record sits at the header count,
        // e.g. 1 header gives position 1.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The record shows 待支付 because the provider never answered paid.
        assertEquals("充值 120真心（待支付）", ((TextView) row.findViewById(R.id.record_user_item_title)).getText().toString());
    }
}
