/*
 * Checks the servant's Orders tab under Robolectric on a fixed w360dp-h780dp screen, with
 * ServantSession reset and a new stub server for each test. ServantSession.enter logs the servant
 * in, and customers on OtherDevice place orders through server calls. orders taps the tab and
 * waits for the adapter's count, and accept clicks a row's accept button. The tests cover paging,
 * accepting, an order another servant took first, the online-status panel, and the fragment being
 * removed when its activity is destroyed.
 */
package com.game.hl.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.activity.MainActivity;
import com.game.hl.activity.ServantSession;
import com.game.hl.data.MesEmMessage;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MainTabManager;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The servant's Orders tab, its order list and its online-status popup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class, qualifiers = "w360dp-h780dp")
public class ServantOrderFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() {
        ServantSession.reset();
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the Orders tab; the order list once its first page is in. */
    private static ServantOrderFragment orders(MainActivity main, int rows) {
        ServantSession.tab(main, R.id.main_order_Btn);
        ServantOrderFragment orders = MainTabManager.getInstance().getRequestFragment();
        // Passes only on exactly rows items within 5000.
        assertTrue("the orders did not load", AppRun.until(() -> orders.adapter.getCount() == rows, 5000));
        return orders;
    }

    /** A user who has placed a quick order: it goes to every servant of the sex asked for who is online. */
    private OtherDevice quickOrder() {
        OtherDevice user = ServantSession.customer(server, "1");
        // The server must answer "200", or the order was not placed.
        assertEquals("200", user.call("order/applyChat", "type", "3", "sex", "2", "prop_id", "7").get("code").getAsString());
        return user;
    }

    /** Taps the accept button of row position. */
    private static void accept(ServantOrderFragment orders, int position) {
        // Builds the row afresh through the adapter, so its button can be clicked whether or not
        // the row is on screen.
        orders.adapter.getView(position, null, orders.listView.getRefreshableView())
                .findViewById(R.id.order_item_accept).performClick();
    }

    @Test
    public void theOrdersPageAndAcceptingOneGreetsItsUser() {
        MainActivity main = ServantSession.enter(ServantSession.SERVANT_TEL);
        OtherDevice user = ServantSession.customer(server, "3");
        // 21 orders from one user, one more than the 20 the first page holds.
        for (int i = 0; i < 21; i++) {
            ServantSession.order(user, ServantSession.SERVANT_UID);
        }
        // Waits for all 21 to reach this phone before the tab is opened.
        assertTrue(AppRun.until(() -> MesMsgManager.getInstance().requestConversation.size() == 21, 8000));

        ServantOrderFragment orders = orders(main, 20);                  // page 1 of the server's list
        MesEmMessage first = (MesEmMessage) orders.adapter.getItem(0);
        assertEquals(user.uid, first.getUid());
        // Pulling up asks for the next page, which holds the 21st order.
        AppRun.pullUp(orders.listView);
        assertTrue("page 2 came", AppRun.until(() -> orders.adapter.getCount() == 21, 8000));

        accept(orders, 0);
        assertTrue(AppRun.until(() -> orders.adapter.getCount() == 0, 5000)); // all orders of that user go
        // The toast is the one for a plain accepted order.
        assertEquals(main.getString(R.string.acceptorder_success), AppRun.toast());
        AppRun.run(1500);                                                  // the greeting follows after a second
        EMMessage hi = EMChatManager.getInstance().getConversation(user.uid).getLastMessage();
        // The last message this phone holds with the user is the greeting.
        assertEquals("Hi ！", ((TextMessageBody) hi.getBody()).getMessage());
        assertNotNull("the user got the greeting", user.await(m -> "Hi ！".equals(OtherDevice.text(m)), 5000));
        assertNotNull("the user got the taken-order notice", user.await(ServantOrderFragmentTest::takenNotice, 5000));
    }

    /** The command that tells a user's app that a servant took the order. */
    public static boolean takenNotice(JsonObject message) {
        // The body is read only for CMD messages; the action must be "action1".
        return "CMD".equals(OtherDevice.type(message)) && "action1".equals(message.getAsJsonObject("body").get("action").getAsString());
    }

    @Test
    public void acceptingAQuickOrderShowsTheMatchMessageAlone() {
        MainActivity main = ServantSession.enter(ServantSession.SERVANT_TEL);
        quickOrder();
        ServantOrderFragment orders = orders(main, 1);

        accept(orders, 0);
        assertTrue(AppRun.until(() -> orders.adapter.getCount() == 0, 5000));
        // A quick order's accept shows the match message instead of the plain one.
        assertEquals(main.getString(R.string.acceptmatchorder_success), AppRun.toast());
    }

    @Test
    public void anOrderAnotherServantTookShowsTheServersMessage() {
        MainActivity main = ServantSession.enter(ServantSession.SERVANT_TEL);
        OtherDevice other = OtherDevice.login(server, "13800000002", ServantSession.PWD);
        OtherDevice user = quickOrder();
        ServantOrderFragment orders = orders(main, 1);
        String orderId = ((MesEmMessage) orders.adapter.getItem(0)).getOrder_id();
        // The other servant accepts through the server first.
        assertEquals("200", other.call("order/accept", "order_id", orderId).get("code").getAsString());

        accept(orders, 0);
        assertTrue(AppRun.until(() -> orders.adapter.getCount() == 0, 5000));
        // The server's message is shown as the toast.
        assertEquals("订单已被其他天使抢走", AppRun.toast());
        // No greeting is sent to that user.
        assertEquals(0, EMChatManager.getInstance().getConversation(user.uid).getAllMsgCount());
    }

    @Test
    public void anOrderTakenBeforeTheTabOpensGoesAndTheEmptyPageShows() {
        MainActivity main = ServantSession.enter(ServantSession.SERVANT_TEL);
        OtherDevice other = OtherDevice.login(server, "13800000002", ServantSession.PWD);
        quickOrder();
        // The order reaches this phone before the other servant takes it.
        assertTrue(AppRun.until(() -> MesMsgManager.getInstance().requestConversation.size() == 1, 8000));
        String orderId = ((MesEmMessage) MesMsgManager.getInstance().requestConversation.get(0)).getOrder_id();
        assertEquals("200", other.call("order/accept", "order_id", orderId).get("code").getAsString());

        // The tab loads with no row of the taken order.
        ServantOrderFragment orders = orders(main, 0);
        // Gives any late rows 500 of AppRun.run to show up before the list is checked.
        AppRun.run(500);
        assertEquals("the list shows no row of it", 0, orders.listView.getRefreshableView().getCount());
        assertEquals(View.VISIBLE, orders.noneImage.getVisibility());
    }

    @Test
    public void theStatusPanelSetsChatOrRestAndTheProfileShowsIt() {
        MainActivity main = ServantSession.enter(ServantSession.SERVANT_TEL);
        OtherDevice user = ServantSession.customer(server, "1");
        ServantSession.tab(main, R.id.main_me_Btn);   // 正常接单 (the seed's state): no icon
        ServantMeFragment me = MainTabManager.getInstance().getServantMeFragment();
        assertEquals(View.GONE, me.onlineStatusImage.getVisibility());
        // The status button lives on the Orders tab, so it is opened first.
        ServantOrderFragment orders = orders(main, 0);

        // -> 休息中: the Me tab shows the rest icon
        AppRun.click(main, R.id.frag_find_status);
        assertTrue(orders.statusPanel.getContentView().isAttachedToWindow());
        orders.statusPanel.getContentView().findViewById(R.id.layout_wait).performClick();
        // Choosing the wait layout sets the online status to "1".
        assertTrue(AppRun.until(() -> "1".equals(MesUser.getInstance().getOnline_status()), 5000));
        // The panel closes after a choice.
        assertFalse(orders.statusPanel.getContentView().isAttachedToWindow());
        ServantSession.tab(main, R.id.main_me_Btn);
        assertEquals(View.VISIBLE, me.onlineStatusImage.getVisibility());
        assertEquals(R.drawable.me_screen_state_rest, shadowOf(me.onlineStatusImage.getDrawable()).getCreatedFromResId());
        // a resting servant takes no orders
        assertEquals("412", user.call("order/applyChat", "type", "1", "uid", ServantSession.SERVANT_UID, "prop_id", "1")
                .get("code").getAsString());

        ServantSession.tab(main, R.id.main_order_Btn);
        AppRun.click(main, R.id.frag_find_status);
        orders.statusPanel.getContentView().findViewById(R.id.layout_chat).performClick();
        // Choosing the chat layout sets the status to "3".
        assertTrue(AppRun.until(() -> "3".equals(MesUser.getInstance().getOnline_status()), 5000));
        // The Me tab's icon follows without opening that tab again.
        assertEquals(R.drawable.me_screen_state_chat, shadowOf(me.onlineStatusImage.getDrawable()).getCreatedFromResId());
        // The server gives users the new state as well.
        assertEquals("3", user.call("servant/info", "uid", ServantSession.SERVANT_UID).getAsJsonObject("data")
                .get("online_state").getAsString());
    }

    @Test
    public void closingTheMainScreenDetachesItsTabs() {
        ServantSession.enter(ServantSession.SERVANT_TEL);
        // A second MainActivity under a controller, so the test can run it through its closing
        // steps.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ServantOrderFragment orders = orders(controller.get(), 0);
        controller.pause().stop().destroy();
        // The Orders fragment is no longer added once its activity is destroyed.
        assertFalse(orders.isAdded());
    }
}
