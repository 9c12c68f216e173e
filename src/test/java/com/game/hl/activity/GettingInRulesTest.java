package com.game.hl.activity;

import static com.game.hl.AppRun.back;
import static com.game.hl.AppRun.click;
import static com.game.hl.AppRun.follow;
import static com.game.hl.AppRun.open;
import static com.game.hl.AppRun.run;
import static com.game.hl.AppRun.started;
import static com.game.hl.AppRun.toast;
import static com.game.hl.AppRun.type;
import static com.game.hl.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.game.hl.stub.server.ServerDesk;
import com.game.hl.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The checks and error paths of getting in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class GettingInRulesTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        GettingIn.reset();
    }

    @After
    public void tearDown() {
        MesMsgManager.getInstance().logOut();
        server.stop();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** An empty nickname gets FirstActivity's own check: nothing is sent, no IM login. */
    @Test
    public void emptyNicknameIsRefusedOnTheFirstScreen() {
        FirstActivity first = GettingIn.firstScreen();
        type(first, R.id.login_username, "");
        click(first, R.id.first_startchat_btn);
        assertEquals(text(R.string.null_username), toast());
        assertNull(started(VoiceGuideActivity.class, 1000));
        assertFalse(EMChat.getInstance().isLoggedIn());
    }

    /** An empty or short phone is stopped by the local check before any request. */
    @Test
    public void emptyOrShortPhoneIsCheckedLocally() {
        LoginActivity login = GettingIn.loginScreen();
        type(login, R.id.login_passwd_text, GettingIn.PWD);
        for (String phone : new String[] { "", "1390000" }) {
            type(login, R.id.login_phone_num_text, phone);
            click(login, R.id.login_login_button);
            run(500); // an answer from the server would have replaced the toast
            assertEquals(phone, text(R.string.err_tel), toast());
        }
    }

    /** The login is accepted but the contact list after it fails: the login stops with its notice. */
    @Test
    public void aFailedContactListAfterTheLoginStopsIt() {
        LoginActivity login = GettingIn.loginScreen();
        type(login, R.id.login_phone_num_text, GettingIn.TEL);
        type(login, R.id.login_passwd_text, GettingIn.PWD);
        click(login, R.id.login_login_button);
        System.setProperty("hl.server", "http://127.0.0.1:9"); // the login is on its way; what follows it fails
        assertTrue(until(() -> !"".equals(MesUser.getInstance().getToken()), 5000));
        assertTrue(until(() -> text(R.string.login_fail).equals(toast()), 5000));
        assertFalse(SignedInUser.busy());
        assertFalse(login.isFinishing());
    }

    /** A stored token the server refuses (the account logged in on phone B): the prompt, then FirstActivity. */
    @Test
    public void refusedTokenAtLaunchGoesToTheFirstScreen() {
        PrefUtils.put("guide_find_servant", true);
        GettingIn.logIn();
        for (long late : new long[] { 0, 250 }) {
            MesMsgManager.getInstance().logOut();
            OtherDevice.login(server, GettingIn.TEL, GettingIn.PWD);

            List<Class<?>> opened = new ArrayList<Class<?>>();
            FirstActivity first = relaunchEndsOnTheFirstScreen(late, opened);
            assertFalse(opened.toString(), opened.contains(MainActivity.class));
            click(first, R.id.first_login_text);
            GettingIn.logIn(follow(LoginActivity.class, 1000));
        }
    }

    /** An account the server has frozen (401 账号已被冻结) is logged out at launch and told to log in again. */
    @Test
    public void frozenAccountIsLoggedOutAtLaunch() {
        PrefUtils.put("guide_find_servant", true);
        GettingIn.logIn();
        MesMsgManager.getInstance().logOut();   // the app is started again: IM and the in-memory config are gone
        SystemConfigManager.getInstance().propsList = null;
        ServerDesk.freeze(server, MesUser.getInstance().getUid());

        relaunchEndsOnTheFirstScreen(250, new ArrayList<Class<?>>());
    }

    /**
     * The relaunch, each screen the app starts opened in that order, late ms after it was asked
     * for, until none follows: the last one shows the re-login prompt on an emptied session, and
     * its button leads through the splash to FirstActivity, which is returned. The screens opened
     * before the prompt's answer are added to opened.
     */
    private static FirstActivity relaunchEndsOnTheFirstScreen(long late, List<Class<?>> opened) {
        Activity last = open(SplashActivity.class, new Intent());
        Intent[] next = new Intent[1];
        while (until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 3000)) {
            run(late);
            try {
                last = open(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            opened.add(last.getClass());
        }
        Dialog prompt = prompt();
        assertNotNull(opened.toString(), prompt);
        assertSame(opened.toString(), last, owner(prompt));
        Activity screen = last;
        back(screen);   // the user leaves the app and comes back: still one prompt
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && owner(d) == screen && d.findViewById(R.id.content_tv) != null).count());
        assertEquals("登录已失效，请重新登录", ((TextView) prompt.findViewById(R.id.content_tv)).getText().toString());
        assertEquals("", MesUser.getInstance().getUid());
        assertEquals("", MesUser.getInstance().getToken());

        prompt.findViewById(R.id.sure_btn).performClick();
        follow(SplashActivity.class, 1000);
        FirstActivity first = follow(FirstActivity.class, 10000);
        assertNull(started(MainActivity.class, 500));
        assertFalse(EMChat.getInstance().isLoggedIn());
        return first;
    }

    /** The screen that dialog d shows on. */
    private static Context owner(Dialog d) {
        Context owner = d.getContext();
        while (!(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return owner;
    }

    /** The re-login prompt on screen, or null. */
    private static Dialog prompt() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.content_tv) != null ? d : null;
    }
}
