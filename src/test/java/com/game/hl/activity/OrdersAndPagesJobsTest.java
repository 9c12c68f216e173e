package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.ServerDesk;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Jobs 72, 73, 78 and 79: my orders, the strategy guides, the activity rules, the intro replayed from Settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class OrdersAndPagesJobsTest {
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

    /** The page at url as the server gives it. */
    private static String fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(url, e);
        }
    }

    /** The URL the screen's WebView (id) loaded last. */
    private static String loaded(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void unratedOrderIsRatedFromMyOrders() {
        // the user's phone, earlier: an order for 小雅 (2001), which she accepted
        ServerDesk.addExchangeCode(server, "ORDER", 100, 0);
        MeStage.Device user = MeStage.Device.logIn(server.base(), "13900000001", "123456");
        user.api("user/exchangeCode", "code", "ORDER");
        user.api("order/applyChat", "uid", "2001", "prop_id", "1", "type", "1");
        MeStage.Device servant = MeStage.Device.logIn(server.base(), "13800000001", "123456");
        JsonObject order = servant.api("order/list").getAsJsonArray("data").get(0).getAsJsonObject();
        servant.api("order/accept", "order_id", order.get("order_id").getAsString());

        CommentUserListActivity orders = MeStage.fromMe("13900000001", "123456", R.id.me_appraise,
                CommentUserListActivity.class);
        assertTrue(AppRun.until(() -> orders.adapter.getCount() == 1, 5000));
        ListView list = orders.refreshListView.getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("(小雅)", ((TextView) row.findViewById(R.id.contact_name)).getText().toString());
        row.findViewById(R.id.comment_user_state).performClick();
        ShadowActivity shadow = shadowOf(orders);
        Intent rate = shadow.getNextStartedActivityForResult().intent;
        AppraiseActivity appraise = AppRun.open(AppraiseActivity.class, rate);

        AppRun.type(appraise, R.id.appraise_text, "很耐心");
        AppRun.click(appraise, R.id.appraise_submit_btn);
        assertTrue(AppRun.until(appraise::isFinishing, 5000));
        shadow.receiveResult(rate, shadowOf(appraise).getResultCode(), shadowOf(appraise).getResultIntent());
        row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("很耐心", ((TextView) row.findViewById(R.id.contact_system_evaluate)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.comment_user_state).getVisibility());
    }

    /** The rule paging rests on: rows of a later page keep their own partner. A tall screen shows a whole row. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void laterPageOfMyOrdersShowsItsPartners() {
        ServerDesk.addExchangeCode(server, "ORDERS", 5000, 0);
        MeStage.Device user = MeStage.Device.logIn(server.base(), "13900000001", "123456");
        user.api("user/exchangeCode", "code", "ORDERS");
        MeStage.Device tangtang = MeStage.Device.logIn(server.base(), "13800000002", "123456");
        MeStage.Device xiaoya = MeStage.Device.logIn(server.base(), "13800000001", "123456");
        for (int i = 0; i < 41; i++) {   // the oldest with 糖糖, forty more with 小雅
            MeStage.Device servant = i == 0 ? tangtang : xiaoya;
            user.api("order/applyChat", "uid", servant.uid, "prop_id", "1", "type", "1");
            JsonObject order = servant.api("order/list").getAsJsonArray("data").get(0).getAsJsonObject();
            servant.api("order/accept", "order_id", order.get("order_id").getAsString());
            ServerDesk.endTalk(server, user.uid, servant.uid);
        }

        CommentUserListActivity orders = MeStage.fromMe("13900000001", "123456", R.id.me_appraise,
                CommentUserListActivity.class);
        assertTrue(AppRun.until(() -> orders.adapter.getCount() == 40, 5000));
        GiftJobsTest.pullUp(orders.refreshListView);
        assertTrue(AppRun.until(() -> orders.adapter.userInfoList.size() >= 41, 8000));
        assertEquals(41, orders.adapter.getCount());
        ListView list = orders.refreshListView.getRefreshableView();
        View oldest = list.getAdapter().getView(list.getHeaderViewsCount() + 40, null, list);
        assertEquals("(糖糖)", ((TextView) oldest.findViewById(R.id.contact_name)).getText().toString());
    }

    @Test
    public void userAndServantGetTheirOwnGuide() {
        StrategyActivity user = MeStage.fromMe("13900000001", "123456", R.id.me_raiders, StrategyActivity.class);
        assertEquals(server.base() + "/pages/hlgl_user.html", loaded(user, R.id.webview));
        assertTrue(fetch(loaded(user, R.id.webview)).contains("嗨聊攻略"));

        MeStage.reset();
        StrategyActivity servant = MeStage.fromMe("13800000001", "123456", R.id.me_raiders, StrategyActivity.class);
        assertEquals(server.base() + "/pages/hlgl_servant.html", loaded(servant, R.id.webview));
        assertTrue(fetch(loaded(servant, R.id.webview)).contains("天使攻略"));
    }

    @Test
    public void activityRulesPageFromSettings() {
        SetBoyActivity settings = MeStage.fromMe("13900000001", "123456", R.id.me_set, SetBoyActivity.class);
        AppRun.click(settings, R.id.active);
        ActiveRuleActivity rules = AppRun.follow(ActiveRuleActivity.class, 2000);
        assertEquals("活动细则", ((TextView) rules.findViewById(R.id.title_text)).getText().toString());
        assertEquals(server.base() + "/upload/html5/html/Activity.html", loaded(rules, R.id.webview));
        assertTrue(fetch(loaded(rules, R.id.webview)).contains("活动规则"));
    }

    @Test
    public void introVideoReplaysAndReturnsToSettings() {
        SetBoyActivity settings = MeStage.fromMe("13900000001", "123456", R.id.me_set, SetBoyActivity.class);
        AppRun.click(settings, R.id.guide_video);
        VideoShowActivity video = AppRun.follow(VideoShowActivity.class, 2000);
        assertEquals(View.GONE, video.findViewById(R.id.skip_img).getVisibility());

        VideoView view = (VideoView) video.findViewById(R.id.videoView);
        shadowOf(view).getOnCompletionListener().onCompletion(null);    // the video plays to its end
        assertTrue(video.isFinishing());
        assertFalse(settings.isFinishing());
        assertNull(AppRun.started(FirstActivity.class, 200));
    }
}
