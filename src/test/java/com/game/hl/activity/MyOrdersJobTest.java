/*
 * Tests the My orders list, CommentUserListActivity. Orders are built on the stub server first,
 * through OtherDevice clients that act as the user's and the servants' phones, and only then does
 * the app log in through the Me page. The first test rates one accepted order: the row's state
 * button starts AppraiseActivity for a result, and that result is handed back to the list by hand.
 * The second makes 41 orders and checks that a pull-up loads the 41st, whose partner differs from
 * the first page's.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.game.hl.stub.server.ServerDesk;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** My orders (CommentUserListActivity) and rating an unrated one (AppraiseActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class MyOrdersJobTest {
    /**
     * Replaced in each start and stopped in each stop.
     */
    private BackendServer server;

    @Before
    public void start() {
        MeStage.reset();
        server = AppRun.server();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void unratedOrderIsRatedFromMyOrders() {
        // the user's phone, earlier: an order for 小雅 (2001), which she accepted
        ServerDesk.addExchangeCode(server, "ORDER", 100, 0);
        // Redeeming the exchange code gives this account the 真心 that order/applyChat draws on.
        OtherDevice user = OtherDevice.login(server, "13900000001", "123456");
        user.call("user/exchangeCode", "code", "ORDER");
        user.call("order/applyChat", "uid", "2001", "prop_id", "1", "type", "1");
        OtherDevice servant = OtherDevice.login(server, "13800000001", "123456");
        // Only one order exists at this point, so the first entry of the servant's order/list is
        // the one just applied for; its order_id feeds order/accept.
        JsonObject order = servant.call("order/list").getAsJsonArray("data").get(0).getAsJsonObject();
        servant.call("order/accept", "order_id", order.get("order_id").getAsString());

        CommentUserListActivity orders = MeStage.fromMe("13900000001", "123456", R.id.me_appraise,
                CommentUserListActivity.class);
        // The list loads from the server asynchronously, so this waits up to 5 seconds for exactly
        // one row.
        assertTrue(AppRun.until(() -> orders.adapter.getCount() == 1, 5000));
        ListView list = orders.refreshListView.getRefreshableView();
        // The ListView's adapter puts header rows in front of the list's own rows, so the first
        // order sits at the header count. A null convertView makes the adapter build a fresh row
        // from current data.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("(小雅)", ((TextView) row.findViewById(R.id.contact_name)).getText().toString());
        row.findViewById(R.id.comment_user_state).performClick();
        ShadowActivity shadow = shadowOf(orders);
        // The state button starts the rating screen for a result. The Intent is taken from the
        // shadow and AppRun.open builds AppraiseActivity from it, since Robolectric does not
        // launch it by itself.
        Intent rate = shadow.getNextStartedActivityForResult().intent;
        AppraiseActivity appraise = AppRun.open(AppraiseActivity.class, rate);

        AppRun.type(appraise, R.id.appraise_text, "很耐心");
        AppRun.click(appraise, R.id.appraise_submit_btn);
        assertTrue(AppRun.until(appraise::isFinishing, 5000));
        // Robolectric does not deliver activity results on its own; this passes the rating
        // screen's code and Intent back to the list as onActivityResult would receive them.
        shadow.receiveResult(rate, shadowOf(appraise).getResultCode(), shadowOf(appraise).getResultIntent());
        // The row is built again because the earlier View still shows the data from before the
        // rating.
        row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("很耐心", ((TextView) row.findViewById(R.id.contact_system_evaluate)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.comment_user_state).getVisibility());
    }

    /** The rule paging rests on: rows of a later page keep their own partner. A tall screen shows a whole row. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void laterPageOfMyOrdersShowsItsPartners() {
        // A code worth 5000 covers the price of 41 chat orders.
        ServerDesk.addExchangeCode(server, "ORDERS", 5000, 0);
        OtherDevice user = OtherDevice.login(server, "13900000001", "123456");
        user.call("user/exchangeCode", "code", "ORDERS");
        OtherDevice tangtang = OtherDevice.login(server, "13800000002", "123456");
        OtherDevice xiaoya = OtherDevice.login(server, "13800000001", "123456");
        // The order with the other servant is made first, so it is the oldest and is expected
        // last, on the second page.
        for (int i = 0; i < 41; i++) {   // the oldest with 糖糖, forty more with 小雅
            OtherDevice servant = i == 0 ? tangtang : xiaoya;
            user.call("order/applyChat", "uid", servant.uid, "prop_id", "1", "type", "1");
            // The order is accepted before the next one is applied for, and the test takes the
            // first entry of the servant's list as the order just made.
            JsonObject order = servant.call("order/list").getAsJsonArray("data").get(0).getAsJsonObject();
            servant.call("order/accept", "order_id", order.get("order_id").getAsString());
            // The talk is ended after each order, before the next applyChat between the same pair.
            ServerDesk.endTalk(server, user.uid, servant.uid);
        }

        CommentUserListActivity orders = MeStage.fromMe("13900000001", "123456", R.id.me_appraise,
                CommentUserListActivity.class);
        // The first load stops at 40 of the 41 orders; the pull-up below continues from there.
        assertTrue(AppRun.until(() -> orders.adapter.getCount() == 40, 5000));
        AppRun.pullUp(orders.refreshListView);
        // This waits on the raw list size so a load that adds too many rows still ends the wait,
        // and the exact count of 41 is then checked on the next line.
        assertTrue(AppRun.until(() -> orders.adapter.userInfoList.size() >= 41, 8000));
        assertEquals(41, orders.adapter.getCount());
        ListView list = orders.refreshListView.getRefreshableView();
        // Header count plus 40 is the 41st and last row, the oldest order.
        View oldest = list.getAdapter().getView(list.getHeaderViewsCount() + 40, null, list);
        assertEquals("(糖糖)", ((TextView) oldest.findViewById(R.id.contact_name)).getText().toString());
    }
}
