/*
 * Checks gift counts and gift history from both sides of one exchange. Before each test, a device
 * session outside the app redeems a code and sends three gifts to servant 2001, so the data is on
 * the stub backend before the app logs in. Each test then logs in through the app's own screens,
 * opens the gift grid from the Me tab, reads its counts, and follows the record button to the
 * paged history. The user test checks what was sent; the servant test adds 40 more records and
 * pages through what was received.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.game.hl.stub.server.ServerDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Gift counts (GiftGridActivity) and the paged gift history (RecordGift*Activity). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class GiftJobsTest {
    /**
     * A fresh stub backend for each test, stopped in stop().
     */
    private BackendServer server;

    @Before
    public void start() {
        // Clears the session and tabs that an earlier test in the same sandbox left behind, before
        // this test's server starts.
        MeStage.reset();
        server = AppRun.server();
        // the user's own phone, earlier: a code worth 1000 真心, then two rings and a rose for 小雅 (2001)
        ServerDesk.addExchangeCode(server, "GIFTS", 1000, 0);
        // Logs in directly against the server, not through the app UI, so the records exist before
        // the app first asks for them.
        OtherDevice user = OtherDevice.login(server, "13900000001", "123456");
        user.call("user/exchangeCode", "code", "GIFTS");
        // Two "13" gifts and one "11" gift; the grid later shows these as 2 at position 2 and 1 at
        // position 0, giving "1,0,2,0".
        for (String prop : new String[] { "13", "13", "11" }) {
            user.call("chat/sendGift", "uid", "2001", "prop_id", prop);
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The counts shown in the gift grid, in its order (玫瑰, 巧克力, 钻戒, 跑车). */
    private static String counts(GiftGridActivity grid) {
        // Each cell is built fresh through the adapter with getView(i, null, ...), so the count
        // does not depend on which cells the grid has laid out.
        GridView view = (GridView) grid.findViewById(R.id.gift_grid_view);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View cell = view.getAdapter().getView(i, null, view);
            // No comma before the first cell: four cells give "a,b,c,d".
            sb.append(i == 0 ? "" : ",").append(((TextView) cell.findViewById(R.id.gift_grid_item_img_count)).getText());
        }
        return sb.toString();
    }

    @Test
    public void userSeesTheGiftsSent() {
        GiftGridActivity grid = MeStage.fromMe("13900000001", "123456", R.id.me_gift, GiftGridActivity.class);
        // The same Me row shows "送出礼物" to a user and "收到礼物" to a servant.
        assertEquals("送出礼物", ((TextView) grid.findViewById(R.id.title_bar_name)).getText().toString());
        // The counts load asynchronously; until polls them for up to 5000 ms.
        assertTrue(AppRun.until(() -> counts(grid).equals("1,0,2,0"), 5000));

        AppRun.click(grid, R.id.gift_record_btn);
        RecordGiftUserActivity record = AppRun.follow(RecordGiftUserActivity.class, 2000);
        // One record per sendGift call in start().
        assertTrue(AppRun.until(() -> record.adapter.getCount() == 3, 5000));
        ListView list = record.refreshListView.getRefreshableView();
        // Skips the pull-to-refresh header rows; the first data row is the newest record, the rose
        // sent last in start().
        View newest = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("送给小雅 玫瑰", ((TextView) newest.findViewById(R.id.record_user_item_title)).getText().toString());
    }

    @Test
    public void servantPagesThroughTheGiftsReceived() {
        OtherDevice user = OtherDevice.login(server, "13900000001", "123456");
        // 40 red envelopes plus the 3 gifts from start() give 43 received records.
        for (int i = 0; i < 40; i++) {
            user.call("chat/redEnvelope", "uid", "2001", "wealth", "1");
        }
        GiftGridActivity grid = MeStage.fromMe("13800000001", "123456", R.id.me_gift, GiftGridActivity.class);
        assertEquals("收到礼物", ((TextView) grid.findViewById(R.id.title_bar_name)).getText().toString());
        assertTrue(AppRun.until(() -> counts(grid).equals("1,0,2,0"), 5000));

        AppRun.click(grid, R.id.gift_record_btn);
        RecordGiftServantActivity record = AppRun.follow(RecordGiftServantActivity.class, 2000);
        assertTrue(AppRun.until(() -> record.adapter.getCount() == 40, 5000));    // page 1: 40 of 43
        // The pull-up loads the next page: 3 more rows, for 43 in all.
        AppRun.pullUp(record.refreshListView);
        assertTrue(AppRun.until(() -> record.adapter.getCount() == 43, 8000));
        ListView list = record.refreshListView.getRefreshableView();
        // headers + 42 is the 43rd and last row, the oldest record, which is the first gift sent
        // in start(), a "13".
        View last = list.getAdapter().getView(list.getHeaderViewsCount() + 42, null, list);
        assertTrue(((TextView) last.findViewById(R.id.record_item_title)).getText().toString().contains("钻戒"));
    }
}
