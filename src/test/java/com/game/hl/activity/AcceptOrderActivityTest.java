package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.chat2.ServantOrderFragmentTest;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;

/** The new-order alert a servant's app opens when a user orders her. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class AcceptOrderActivityTest {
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

    /** The logged-in servant gets an order from the seed user; the alert the app opens for it. */
    private OtherDevice ordered() {
        ServantSession.enter(ServantSession.SERVANT_TEL);
        // the alert's animations restart each other for as long as it is open: with frames running,
        // Robolectric's clock would race through them to the 20 s timeout at the first idle
        ShadowChoreographer.setPaused(true);
        OtherDevice user = ServantSession.customer(server, "1");
        ServantSession.order(user, ServantSession.SERVANT_UID);
        return user;
    }

    private static View button(AcceptOrderActivity alert, int text) {
        ArrayList<View> found = new ArrayList<View>();
        alert.getWindow().getDecorView().findViewsWithText(found, alert.getString(text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return found.get(0);
    }

    @Test
    public void anOrderRingsAndAcceptingGreetsTheUserAndOpensTheMainScreen() {
        OtherDevice user = ordered();
        AcceptOrderActivity alert = AppRun.follow(AcceptOrderActivity.class, 10000);
        assertEquals(user.uid, alert.uid);
        assertTrue(alert.player.isPlaying());
        Vibrator vibrator = (Vibrator) alert.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertFalse(shadowOf(vibrator).isCancelled());

        button(alert, R.string.ui_clickOne_activity_accept_order).performClick();
        assertNotNull(AppRun.started(MainActivity.class, 2000));
        assertTrue(alert.isFinishing());
        // the alert stopped its ringing (a message's notice may vibrate the phone again)
        assertTrue(shadowOf(vibrator).isCancelled());
        // the server gave the order to her; the greeting follows its answer
        assertTrue(AppRun.until(() -> EMChatManager.getInstance().getConversation(user.uid).getAllMsgCount() > 0, 5000));
        JsonObject hi = user.await(m -> "Hi ！".equals(OtherDevice.text(m)), 5000);
        assertNotNull("the user got the greeting", hi);
        assertEquals(ServantSession.SERVANT_UID, hi.get("from").getAsString());
        assertNotNull("the talk time started", user.await(m -> OtherDevice.intAttr(m, "type", 0) == 1, 5000));
        assertNotNull("the user got the taken-order notice", user.await(ServantOrderFragmentTest::takenNotice, 5000));
    }

    @Test
    public void ignoringOrWaitingTwentySecondsClosesTheAlertAndLeavesTheOrderOpen() {
        OtherDevice user = ordered();
        AcceptOrderActivity alert = AppRun.follow(AcceptOrderActivity.class, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertFalse(alert.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("20 s without an answer close it", alert.isFinishing());

        ServantSession.order(user, ServantSession.SERVANT_UID);
        AcceptOrderActivity second = AppRun.follow(AcceptOrderActivity.class, 10000);
        button(second, R.string.ui_clickTwo_activity_accept_order).performClick();
        assertTrue(second.isFinishing());
        assertTrue(shadowOf(second).getNextStartedActivity() == null);

        // neither was accepted: both still wait in the order list
        assertEquals(2, MesMsgManager.getInstance().requestConversation.size());
    }
}
