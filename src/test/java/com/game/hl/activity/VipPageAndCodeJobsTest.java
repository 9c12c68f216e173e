/*
 * Tests two Me-tab screens against a backend server: the VIP web page of MyVipActivity with its
 * JavaScript bridge named wst, and code redemption on ExchangeCodeActivity. fetch reads a URL's
 * body as UTF-8 straight from the server, to show that the page contains the bridge call. The
 * bridge test checks the shadow WebView's last URL, the registered interface and the annotations,
 * then calls startPayFunction as the page would. The code test tries an empty code and an unknown
 * one, then has the server add a code, redeems it and checks the balance through the wallet.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.ServerDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The VIP web page and its "wst" bridge (MyVipActivity); redeeming an exchange code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class VipPageAndCodeJobsTest {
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

    private static String fetch(String url) throws IOException {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void vipPageLoadsAndItsBridgeCallsReachTheApp() throws Exception {
        MyVipActivity vip = MeStage.fromMe("13900000001", "123456", R.id.me_vip, MyVipActivity.class);
        WebView view = (WebView) vip.findViewById(R.id.my_vip_webview);
        ShadowWebView web = shadowOf(view);
        String page = fetch(server.base() + "/upload/html5/html/index.html");
        assertTrue(page.contains("wst.startPayFunction('21')"));
        // the page (the only URL the screen loads) is served; the app then hands it uid, wealth, VIP state
        assertEquals("javascript:javacalljswithargs(" + MesUser.getInstance().getUid() + ",0,0)", web.getLastLoadedUrl());
        assertSame(vip, web.getJavascriptInterface("wst"));
        // a WebView hands the page only the methods marked for it
        for (String name : new String[] { "startFunction", "startPayFunction", "reLoad", "giveSixFlag" }) {
            // Every public method of each name is checked, so all overloads must carry the
            // annotation; a name the class lacks passes.
            for (java.lang.reflect.Method m : MyVipActivity.class.getMethods()) {
                if (m.getName().equals(name)) {
                    assertTrue(name, m.isAnnotationPresent(JavascriptInterface.class));
                }
            }
        }

        vip.startPayFunction("21");                                 // its "月度VIP" button
        UserWalRecActivity rec = AppRun.follow(UserWalRecActivity.class, 2000);
        assertEquals("充值金额：月度VIP", ((TextView) rec.findViewById(R.id.user_wealth)).getText().toString());
    }

    @Test
    public void emptyAndUnknownCodesAreRefusedAndAnAddedCodeGrants() {
        Fragment me = MeStage.me(MeStage.logIn("13900000001", "123456"));
        ExchangeCodeActivity exchange = MeStage.row(me, R.id.me_exchange, ExchangeCodeActivity.class);

        AppRun.click(exchange, R.id.exchange_btn);
        assertEquals("兑换吗不能为空", AppRun.toast());
        AppRun.type(exchange, R.id.exchange_edit, "NOSUCHCODE");
        AppRun.click(exchange, R.id.exchange_btn);
        // An unknown code needs a server answer, so the toast is polled for up to five seconds and
        // not read once.
        assertTrue(AppRun.until(() -> "兑换码无效".equals(AppRun.toast()), 5000));

        // Gives the server the code HL100 with 100 as its value, the balance checked at the end.
        ServerDesk.addExchangeCode(server, "HL100", 100, 0);
        // The spaces around the code must not stop it from matching.
        AppRun.type(exchange, R.id.exchange_edit, " HL100 ");
        AppRun.click(exchange, R.id.exchange_btn);
        assertTrue(AppRun.until(() -> "兑换成功".equals(AppRun.toast()), 5000));
        MeStage.row(me, R.id.me_moneny, UserWalletActivity.class);  // the wallet fetches the balance
        // The balance goes from the seed user's empty wallet to 100, so the code's full value was
        // granted.
        assertTrue(AppRun.until(() -> "100".equals(MesUser.getInstance().getWealth()), 5000));
    }
}
