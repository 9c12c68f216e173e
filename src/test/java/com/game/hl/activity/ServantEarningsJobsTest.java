/*
 * Drives the servant's wallet, wealth record, impression and rating screens end to end against a
 * fresh BackendServer. The seed customer, on an OtherDevice, makes the income and reviews through
 * direct API calls before the servant logs in on the app. Each test first builds server state with
 * call(...), then enters the app through ServantSession.enter and MeStage.fromMe. It checks the
 * screens and, where it matters, the server's own answer. setUp resets app singletons before
 * starting the server, and tearDown stops the server, so each test begins from the seed data.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What a servant earned, cashing it out, and what users wrote about her. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class, qualifiers = "w360dp-h780dp")
public class ServantEarningsJobsTest {
    private BackendServer server;
    private OtherDevice user;

    @Before
    public void setUp() {
        ServantSession.reset();
        server = AppRun.server();
        // The server must be running before this line because the customer logs in against it;
        // good 4 gives the customer 真心 to spend on the gifts, red envelopes and orders below.
        user = ServantSession.customer(server, "4");                     // 2200 真心
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fails the test unless the reply's code is "200", so a refused gift, envelope or review stops
     * the test at its cause rather than at a later screen check.
     */
    private void call(String faceId, String... keyValues) {
        assertEquals("200", user.call(faceId, keyValues).get("code").getAsString());
    }

    @Test
    public void aCashOutWithinTheEarningsIsPendingAndMoreIsRefused() {
        call("chat/sendGift", "uid", ServantSession.SERVANT_UID, "prop_id", "14");       // she earns 26 元 each
        call("chat/sendGift", "uid", ServantSession.SERVANT_UID, "prop_id", "14");
        // Login comes after the gifts, so the wallet reads a balance of 2 × 26 = 52 元 when it
        // opens.
        MainActivity main = ServantSession.enter(ServantSession.SERVANT_TEL);
        ServantWalletActivity wallet = MeStage.fromMe(main, R.id.me_info_wealth_money_layout, ServantWalletActivity.class);
        assertEquals("余额:52元", ((TextView) wallet.findViewById(R.id.girl_wallet_balance)).getText().toString());

        // Submitting with the account field still empty is refused locally with a toast, before
        // any amount or confirmation.
        AppRun.click(wallet, R.id.girl_sumbmit);
        assertEquals("请填写支付宝账号", AppRun.toast());
        AppRun.type(wallet, R.id.wallet_pay_account, "xiaoya@alipay.example");
        AppRun.type(wallet, R.id.wallet_pay_name, "王小雅");
        // Option 1 asks for more than the 52 元 balance, so the server refuses it with 余额不足 and the
        // wallet stays open.
        AppRun.click(wallet, 1);                                           // 提现100元
        AppRun.click(wallet, R.id.girl_sumbmit);
        MeStage.dialogClick(R.id.sure_btn);
        assertTrue(AppRun.until(() -> "余额不足".equals(AppRun.toast()), 5000));
        assertTrue(!wallet.isFinishing());

        // Option 0 asks for 50 元, which fits within 52, so the confirmed request is accepted and
        // the wallet closes itself.
        AppRun.click(wallet, 0);                                           // 提现50元
        AppRun.click(wallet, R.id.girl_sumbmit);
        MeStage.dialogClick(R.id.sure_btn);
        assertTrue(AppRun.until(wallet::isFinishing, 5000));
        assertEquals(wallet.getString(R.string.exchangeapply_success), AppRun.toast());

        // Reopening the wallet shows the pending application: its state view turns visible once
        // the data arrives, and the account field is filled from that application.
        ServantWalletActivity again = MeStage.fromMe(main, R.id.me_info_wealth_money_layout, ServantWalletActivity.class);
        assertTrue(AppRun.until(() -> again.findViewById(R.id.girl_wallet_apply_state).getVisibility() == View.VISIBLE, 5000));
        assertEquals("提现50元", ((TextView) again.findViewById(R.id.girl_wallet_apply_content)).getText().toString());
        assertEquals("待审核", ((TextView) again.findViewById(R.id.girl_wallet_apply_state)).getText().toString());
        assertEquals("xiaoya@alipay.example", ((TextView) again.findViewById(R.id.wallet_pay_account)).getText().toString());
        // While an application is pending, a second submit is blocked with 正在审核中.
        AppRun.click(again, R.id.girl_sumbmit);
        assertEquals("正在审核中", AppRun.toast());
    }

    @Test
    public void theWealthRecordListsEarningsAndCashOutsPageByPage() {
        // Two gifts, forty red envelopes and the cash-out below make 2 + 40 + 1 = 43 wealth
        // records, three more than the first page holds.
        call("chat/sendGift", "uid", ServantSession.SERVANT_UID, "prop_id", "14");
        call("chat/sendGift", "uid", ServantSession.SERVANT_UID, "prop_id", "14");
        for (int i = 0; i < 40; i++) {
            call("chat/redEnvelope", "uid", ServantSession.SERVANT_UID, "wealth", "1");
        }
        MainActivity main = ServantSession.enter(ServantSession.SERVANT_TEL);
        ServantWalletActivity wallet = MeStage.fromMe(main, R.id.me_info_wealth_money_layout, ServantWalletActivity.class);
        AppRun.type(wallet, R.id.wallet_pay_account, "xiaoya@alipay.example");
        AppRun.type(wallet, R.id.wallet_pay_name, "王小雅");
        // No amount option is clicked, so the wallet's default amount is sent; the record below
        // shows it as 提现50元.
        AppRun.click(wallet, R.id.girl_sumbmit);
        MeStage.dialogClick(R.id.sure_btn);
        assertTrue(AppRun.until(wallet::isFinishing, 5000));

        wallet = MeStage.fromMe(main, R.id.me_info_wealth_money_layout, ServantWalletActivity.class);
        AppRun.click(wallet, R.id.title_wallet_record_btn);
        RecordWealthServantActivity record = AppRun.follow(RecordWealthServantActivity.class, 2000);
        assertTrue(AppRun.until(() -> record.adapter.getCount() == 40, 5000));          // page 1: 40 of 43
        ListView list = record.refreshListView.getRefreshableView();
        // Records are listed newest first, so index 0 is the cash-out just made, shown with a
        // minus sign.
        View newest = record.adapter.getView(0, null, list);
        assertEquals("提现申请 提现50元", ((TextView) newest.findViewById(R.id.record_item_title)).getText().toString());
        assertEquals("-50", ((TextView) newest.findViewById(R.id.record_item_money)).getText().toString());
        // Pulling up fetches the next page, which appends the remaining 3 records to the same
        // adapter.
        AppRun.pullUp(record.refreshListView);
        assertTrue(AppRun.until(() -> record.adapter.getCount() == 43, 8000));
        // Index 42 is the oldest record, the first gift, shown with a plus sign.
        View oldest = record.adapter.getView(42, null, list);
        assertEquals("收到礼物 跑车", ((TextView) oldest.findViewById(R.id.record_item_title)).getText().toString());
        assertEquals("+26", ((TextView) oldest.findViewById(R.id.record_item_money)).getText().toString());
    }

    @Test
    public void impressionsAreListedWithTheirWritersAndSelectedOnesDeleted() {
        // The customer writes all three impressions, so 阿明 is the writer of each one.
        for (String text : new String[] {"声音很好听", "很会聊天", "有点慢热"}) {
            call("servant/impressAssess", "uid", ServantSession.SERVANT_UID, "content", text, "label", "1");
        }
        MainActivity main = ServantSession.enter(ServantSession.SERVANT_TEL);
        ServantEvaluateActivity impressions = MeStage.fromMe(main, R.id.me_evaluate, ServantEvaluateActivity.class);
        // Waits until the adapter holds three impressions and three writer entries, because the
        // name check below reads the writer's profile.
        assertTrue(AppRun.until(() -> impressions.adapter.getCount() == 3 && impressions.adapter.userInfoList.size() == 3, 5000));
        // The last impression written, 有点慢热, is listed first.
        View first = impressions.adapter.getView(0, null, null);
        assertEquals("有点慢热", ((TextView) first.findViewById(R.id.contact_evaluate)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.contact_evaluate_name)).getText().toString().contains("阿明"));

        // This first delete tap comes before right_editor enters edit mode; in edit mode, a delete
        // with nothing ticked only shows a toast.
        AppRun.click(impressions, R.id.delete_text);
        AppRun.click(impressions, R.id.right_editor);
        AppRun.click(impressions, R.id.delete_text);
        assertEquals("请选择您要删除的印象评价！", AppRun.toast());
        // Ticks rows 0 and 2 (有点慢热 and 声音很好听), so only the middle impression should remain.
        impressions.adapter.getView(0, null, null).findViewById(R.id.evaluate_checkbox).performClick();
        impressions.adapter.getView(2, null, null).findViewById(R.id.evaluate_checkbox).performClick();
        AppRun.click(impressions, R.id.delete_text);
        MeStage.dialogClick(R.id.sure_btn);
        assertTrue(AppRun.until(() -> impressions.adapter.getCount() == 1, 5000));
        assertEquals("很会聊天", impressions.adapter.assessList.get(0).content);
        // The server's own list confirms the deletion happened there, not just in the adapter.
        JsonArray left = user.call("servant/assessList", "sid", ServantSession.SERVANT_UID).getAsJsonArray("data");
        assertEquals(1, left.size());
        assertEquals("很会聊天", left.get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void orderRatingsAreListedPageByPage() {
        // The servant takes orders through the API on her own device here, not through the app.
        OtherDevice servant = OtherDevice.login(server, ServantSession.SERVANT_TEL, ServantSession.PWD);
        for (int i = 0; i < 41; i++) {                                    // quick orders she takes
            call("order/applyChat", "type", "3", "sex", "2", "prop_id", "7");
        }
        // All 41 quick orders are open to her and fit in one page of up to 100.
        JsonArray open = servant.call("order/list", "page", "1", "pagesize", "100").getAsJsonArray("data");
        assertEquals(41, open.size());
        for (int i = 0; i < open.size(); i++) {
            String orderId = open.get(i).getAsJsonObject().get("order_id").getAsString();
            assertEquals("200", servant.call("order/accept", "order_id", orderId).get("code").getAsString());
            // Only the last order accepted gets a level-3 rating with text; the other 40 keep no
            // rating.
            if (i == open.size() - 1) {                                    // the last she took is rated
                call("chat/assess", "order_id", orderId, "level", "3", "content", "还行");
            }
        }
        MainActivity main = ServantSession.enter(ServantSession.SERVANT_TEL);
        CommentGirlListActivity ratings = MeStage.fromMe(main, R.id.me_appraise, CommentGirlListActivity.class);
        // The first page shows 40 ratings, with the rated order at the top.
        assertTrue(AppRun.until(() -> ratings.adapter.getCount() == 40, 5000));
        ListView list = ratings.refreshListView.getRefreshableView();
        View rated = ratings.adapter.getView(0, null, list);
        assertEquals("(阿明)", ((TextView) rated.findViewById(R.id.contact_name)).getText().toString());
        assertEquals(3, ((RatingBar) rated.findViewById(R.id.ratingbar)).getProgress());
        // An order without a rating is shown with the system's default praise.
        View unrated = ratings.adapter.getView(1, null, list);
        assertEquals("系统默认好评！", ((TextView) unrated.findViewById(R.id.contact_system_evaluate)).getText().toString());
        // Pulling up loads the one remaining rating, for 41 in all.
        AppRun.pullUp(ratings.refreshListView);
        assertTrue(AppRun.until(() -> ratings.adapter.getCount() == 41, 8000));
    }
}
