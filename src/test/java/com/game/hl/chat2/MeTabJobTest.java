/*
 * Checks the Me tab of a user and of a servant under Robolectric, filled from a stub server that
 * is started for each test after MeStage is reset. MeStage logs in and opens the tab, and the text
 * and drawable helpers read its views. The user first gets VIP on another device by redeeming an
 * exchange code, so the tab must show what the server holds.
 */
package com.game.hl.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.activity.MeStage;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.game.hl.stub.server.ServerDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Me tab of a user (MeFragment) and of a servant (ServantMeFragment), filled from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class MeTabJobTest {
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

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int drawable(View page, int id) {
        // Reads the resource id the image's drawable was made from, so it compares with R.drawable
        // ids only if the image was set from a resource.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void userSeesNameAccountLevelAndVipBadge() {
        ServerDesk.addExchangeCode(server, "VIP30", 0, 30);
        // Redeemed by the same account on another device before this phone logs in.
        OtherDevice.login(server, "13900000001", "123456").call("user/exchangeCode", "code", "VIP30");

        View page = MeStage.me(MeStage.logIn("13900000001", "123456")).getView();

        assertEquals("阿明", text(page, R.id.me_name_text));
        assertEquals("13900000001", text(page, R.id.me_acnum_text));
        // The bind-phone entry is hidden for this account.
        assertEquals(View.GONE, page.findViewById(R.id.me_binding_phone).getVisibility());
        assertEquals(R.drawable.grading_male_lv1, drawable(page, R.id.level_image));
        // The VIP badge shows once the user's info is fetched.
        assertTrue(AppRun.until(() -> page.findViewById(R.id.vip_image).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void servantSeesBalanceEarningsAuthAndOnlineState() {
        View page = MeStage.me(MeStage.logIn("13800000001", "123456")).getView();

        // Waits for the name, after which the other fields are read at once.
        assertTrue(AppRun.until(() -> text(page, R.id.me_name_text).equals("小雅"), 5000));
        assertEquals("13800000001", text(page, R.id.me_acnum_text));
        assertEquals("0真心", text(page, R.id.me_info_wealth_zhenxi_tv));
        assertEquals("0元", text(page, R.id.me_info_wealth_money_tv));
        assertEquals(R.drawable.grading_female_lv5, drawable(page, R.id.level_image));
        assertEquals(R.drawable.auth_state_passed, drawable(page, R.id.authen_image));
        // The online-status icon is hidden for this servant's state.
        assertEquals(View.GONE, page.findViewById(R.id.online_status_image).getVisibility());
    }
}
