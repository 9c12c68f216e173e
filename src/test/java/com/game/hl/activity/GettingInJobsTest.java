/*
 * Robolectric tests of the ways into the app against a stub backend server: the intro video, a
 * visitor starting chat under a nickname, password login, SMS registration, password reset, the
 * agreement page, a stored login at launch and the narrated tour. Each test starts from
 * GettingIn.reset and walks the screens with the AppRun helpers, which open activities, type,
 * click and follow or read the intents the app starts. Results are checked in the MesUser and
 * SystemConfigManager singletons, in the IM client's current user, in stored preferences and on
 * the stub server through ServerDesk and SignedInUser. The "guide_find_servant" preference decides
 * whether a login goes on to the tour or to MainActivity, so tests that skip the tour set it
 * first.
 */
package com.game.hl.activity;

import static com.game.hl.AppRun.click;
import static com.game.hl.AppRun.follow;
import static com.game.hl.AppRun.open;
import static com.game.hl.AppRun.started;
import static com.game.hl.AppRun.toast;
import static com.game.hl.AppRun.type;
import static com.game.hl.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.easemob.chat.EMChatManager;
import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.GetUserInfoResp;
import com.game.hl.entity.reponseBean.Good;
import com.game.hl.entity.reponseBean.Label;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.entity.requestBean.GetUserInfoReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.ServerDesk;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Getting into the app, each from SplashActivity (or a screen the app opens on the way). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class GettingInJobsTest {

    /**
     * A fresh stub server per test; tearDown stops it after logging out.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        // Clears singleton state an earlier test left, sets the IM poll property and gives the
        // tour's sounds a length in the shadow media player.
        GettingIn.reset();
    }

    @After
    public void tearDown() {
        MesMsgManager.getInstance().logOut();
        server.stop();
    }

    /** A first run plays the intro; skipping it, or its end, opens FirstActivity. */
    @Test
    public void introVideoOnAFirstRunLeadsToTheFirstScreen() {
        open(SplashActivity.class, new Intent());
        // started gives the intent the splash launched, or null if none came within 8000 ms, which
        // a first run must not hit.
        Intent intro = started(VideoShowActivity.class, 8000);
        assertNotNull("no intro on a first run", intro);

        // The same intent is opened twice so that each way out of the intro, the skip button and
        // the video's end, is checked on its own screen.
        VideoShowActivity skipped = open(VideoShowActivity.class, intro);
        click(skipped, R.id.skip_img);
        assertNotNull(started(FirstActivity.class, 1000));
        assertTrue(skipped.isFinishing());

        VideoShowActivity watched = open(VideoShowActivity.class, intro);
        // The video's end is played out by calling the completion listener the activity set on its
        // VideoView; the MediaPlayer argument is null.
        shadowOf(watched.videoView).getOnCompletionListener().onCompletion(null);
        assertNotNull(started(FirstActivity.class, 1000));
        assertTrue(watched.isFinishing());
    }

    /** A nickname and "start chat" on the first screen: the visitor account takes the name, logs into IM, tour, main. */
    @Test
    public void guestStartsChattingUnderAChosenNickname() {
        FirstActivity first = GettingIn.firstScreen();
        assertEquals(View.VISIBLE, first.findViewById(R.id.fisrt_start_layout).getVisibility());
        // The splash has already made a visitor account, so a uid exists before any name is typed.
        String visitor = MesUser.getInstance().getUid();
        assertFalse(visitor.isEmpty());

        type(first, R.id.login_username, "小明同学");
        click(first, R.id.first_startchat_btn);
        // 20000 ms covers the name update and the IM login that come before the tour opens.
        VoiceGuideActivity guide = follow(VoiceGuideActivity.class, 20000);
        assertEquals(visitor, EMChatManager.getInstance().getCurrentUser());
        // The nickname is read back from the server for the visitor's uid, so the name is checked
        // as stored there and not only on screen.
        assertEquals("小明同学", SignedInUser.request(new GetUserInfoReq(visitor), GetUserInfoResp.class).data.user_nname);

        // tapThrough clears the 2 s tap guard before each tap, so all slides pass without waiting.
        GettingIn.tapThrough(guide);
        MainActivity main = follow(MainActivity.class, 2000);
        // isUserUi "1" selects the user layout: the order tab is hidden and the Me button shown.
        assertEquals("1", MesUser.getInstance().getIsUserUi());
        assertEquals(View.GONE, main.findViewById(R.id.main_order_tab).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_me_Btn).getVisibility());
    }

    /** "Log in" on the first screen, a registered phone and password: contacts, IM login, main. */
    @Test
    public void registeredUserLogsInWithPhoneAndPassword() {
        PrefUtils.put("guide_find_servant", true); // the tour was seen on this phone before
        LoginActivity login = GettingIn.loginScreen();
        type(login, R.id.login_phone_num_text, GettingIn.TEL);
        type(login, R.id.login_passwd_text, GettingIn.PWD);
        click(login, R.id.login_login_button);

        assertNotNull(follow(MainActivity.class, 20000));
        // 3001 is the uid the stub server gives the seed phone GettingIn.TEL; the IM client must
        // log in under the same uid.
        assertEquals("3001", MesUser.getInstance().getUid());
        assertEquals("3001", EMChatManager.getInstance().getCurrentUser());
        // The service contact's uid comes from SystemConfigManager, so this checks that the
        // contact list was fetched as part of the login.
        assertNotNull("the contact list came", MesMsgManager.getInstance()
                .getContactByUid(SystemConfigManager.getInstance().HL_SEVESER_ID));
        assertTrue("the next launch resumes instead of replaying the intro", PrefUtils.getBoolean("first"));
    }

    /** Register with phone, SMS code (60 s countdown; a wrong one is refused) and password; role "1"; on to the tour. */
    @Test
    public void newUserRegistersWithAnSmsCode() {
        FirstActivity first = GettingIn.firstScreen();
        String visitor = MesUser.getInstance().getUid();
        click(first, R.id.first_register_btn);
        RegisterActivity register = follow(RegisterActivity.class, 1000);
        type(register, R.id.register_phone_num_text, "13912345678");
        click(register, R.id.register_check_btn);
        Button send = register.findViewById(R.id.register_check_btn);
        // The button label shows the countdown; "59秒后重发" appears once it has ticked from 60, which
        // shows the code request went out.
        assertTrue("no countdown", until(() -> send.getText().toString().equals("59秒后重发"), 5000));
        // The stub server keeps the code it sent, so the test can type both a wrong one and the
        // right one.
        String code = ServerDesk.smsCode(server, "13912345678");
        assertNotNull(code);

        // Picks a code that can't match: if the real code is 000000 the wrong one is 111111,
        // otherwise 000000.
        type(register, R.id.register_check_code_text, "000000".equals(code) ? "111111" : "000000");
        type(register, R.id.register_passwd_text, "abc12345");
        click(register, R.id.register_btn);
        assertTrue(until(() -> "验证码错误或已过期".equals(toast()), 5000));
        assertFalse(register.isFinishing());
        // An unchanged uid shows the refused code created no account.
        assertEquals("no account was made", visitor, MesUser.getInstance().getUid());

        type(register, R.id.register_check_code_text, code);
        click(register, R.id.register_btn);
        // Registration goes on to the tour, not MainActivity, and the new uid replaces the
        // visitor's in MesUser and in the IM client.
        assertNotNull(started(VoiceGuideActivity.class, 20000));
        String uid = MesUser.getInstance().getUid();
        assertNotEquals(visitor, uid);
        assertEquals(uid, EMChatManager.getInstance().getCurrentUser());
        assertEquals("1", MesUser.getInstance().getUser_type());
        assertEquals("2", MesUser.getInstance().getState());
    }

    /** Forgot password: a code (a wrong one is refused), a new password, the app logs in with it; the old one is refused. */
    @Test
    public void forgottenPasswordIsResetBySmsAndTheOldOneNoLongerWorks() {
        LoginActivity login = GettingIn.loginScreen();
        click(login, R.id.login_forget_passwd_text);
        GetCheckCodeActivity getCode = follow(GetCheckCodeActivity.class, 1000);
        type(getCode, R.id.check_phone_num_text, GettingIn.TEL);
        click(getCode, R.id.get_check_check_text);
        // Waits until the stub server has stored a code for the phone before reading it.
        assertTrue(until(() -> ServerDesk.smsCode(server, GettingIn.TEL) != null, 5000));
        String code = ServerDesk.smsCode(server, GettingIn.TEL);
        type(getCode, R.id.check_reset_passwd_text, "000000".equals(code) ? "111111" : "000000");
        click(getCode, R.id.check_put_button);
        // The reset screen opens even with a wrong code; the server refuses the code only when the
        // new password is sent.
        ResetPasswordActivity wrong = follow(ResetPasswordActivity.class, 1000);
        type(wrong, R.id.reset_new_password_again_text, "newpass99");
        click(wrong, R.id.reset_login_button);
        assertTrue(until(() -> "验证码错误或已过期".equals(toast()), 5000));
        // Going back leaves GetCheckCodeActivity open, so the right code is typed on the same
        // screen.
        click(wrong, R.id.back_btn);

        type(getCode, R.id.check_reset_passwd_text, code);
        click(getCode, R.id.check_put_button);
        ResetPasswordActivity reset = follow(ResetPasswordActivity.class, 1000);
        type(reset, R.id.reset_new_password_again_text, "newpass99");
        click(reset, R.id.reset_login_button);
        MainActivity main = follow(MainActivity.class, 20000);
        assertEquals("3001", EMChatManager.getInstance().getCurrentUser());
        // The new password is what MesUser keeps after the app logs in with it.
        assertEquals("newpass99", MesUser.getInstance().getPassword());

        // logged out, the login screen refuses the old password with the server's message
        click(MeStage.fromMe(main, R.id.me_info_set, UserInfoActivity.class), R.id.me_logoff);
        MeStage.dialogClick(R.id.sure_btn);
        click(MeStage.first(), R.id.first_login_text);
        LoginActivity again = follow(LoginActivity.class, 1000);
        type(again, R.id.login_phone_num_text, GettingIn.TEL);
        type(again, R.id.login_passwd_text, GettingIn.PWD);
        click(again, R.id.login_login_button);
        assertTrue(until(() -> "手机号或密码错误".equals(toast()), 5000));
        assertFalse(again.isFinishing());
    }

    /** The agreement opens from the first screen and from registration and shows its page. */
    @Test
    public void agreementOpensFromTheFirstScreenAndRegistration() throws Exception {
        FirstActivity first = GettingIn.firstScreen();
        click(first, R.id.use_ligle_layout);
        UserAgreementActivity agreement = follow(UserAgreementActivity.class, 1000);
        // The WebView's last loaded URL is fetched over HTTP and its text checked for the
        // agreement's title.
        String url = shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议与隐私政策"));
        }

        // FirstActivity is still open after the agreement, so registration is reached from it.
        click(first, R.id.first_register_btn);
        RegisterActivity register = follow(RegisterActivity.class, 1000);
        click(register, R.id.use_ligle_text);
        assertNotNull(started(UserAgreementActivity.class, 1000));
    }

    /** With a stored login the splash refreshes the config, logs into IM and opens MainActivity. */
    @Test
    public void storedLoginResumesAtLaunch() {
        PrefUtils.put("guide_find_servant", true);
        GettingIn.logIn();
        // the app is started again: IM and the in-memory config are gone with the process
        MesMsgManager.getInstance().logOut();
        // With the config gone from memory and its tables cleared, the counts checked below can
        // only come from the launch's own config refresh.
        SystemConfigManager.getInstance().propsList = null;
        CommonUtils.clearTable(Props.class);
        CommonUtils.clearTable(Label.class);
        CommonUtils.clearTable(Good.class);

        open(SplashActivity.class, new Intent());
        assertNotNull(follow(MainActivity.class, 20000));
        // A 10 ms look shows the splash started no FirstActivity on the way to MainActivity.
        assertNull(started(FirstActivity.class, 10));
        assertEquals("3001", EMChatManager.getInstance().getCurrentUser());
        // 14 props, 8 labels, 4 goods and the agreement URL under server.base are what this stub
        // server's config gives.
        assertEquals(14, MesMsgManager.getInstance().getAllProps().size());
        assertEquals(8, SystemConfigManager.getInstance().labelList.size());
        assertEquals(4, SystemConfigManager.getInstance().goodList.size());
        assertEquals(server.base() + "/pages/hlgl_user.html", SystemConfigManager.getInstance().hlgl_user);
    }

    /** The tour steps through its slides with their sounds, ends in main, is then skipped; settings replay it. */
    @Test
    public void narratedTourPlaysOnceAndReplaysFromSettings() {
        VoiceGuideActivity guide = open(VoiceGuideActivity.class, GettingIn.logIn());
        for (int slide = 0; slide < guide.rawIDs.length; slide++) {
            ShadowMediaPlayer sound = shadowOf(guide.player);
            assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
            // The expected images are listed per slide, so the loop also checks that rawIDs has no
            // more than ten slides.
            assertEquals(new int[] { R.drawable.guide_img_1, R.drawable.guide_img_2, R.drawable.guide_img_3,
                    R.drawable.guide_img_4, R.drawable.guide_img_5, R.drawable.guide_img_6, R.drawable.guide_img_7,
                    R.drawable.guide_img_8, R.drawable.guide_img_9, R.drawable.guide_img_10 }[slide],
                    shadowOf(((android.widget.ImageView) guide.findViewById(R.id.voice_guide_showImg)).getDrawable())
                            .getCreatedFromResId());
            // Zeroing lastResumeTime lets the tap through without the 2 s guard.
            guide.lastResumeTime = 0;
            guide.findViewById(R.id.voice_guide_showImg).performClick();
        }
        assertNotNull(follow(MainActivity.class, 2000));
        // Ending the tour stores the flag that sends later logins and launches straight to
        // MainActivity.
        assertTrue(PrefUtils.getBoolean("guide_find_servant"));

        MesMsgManager.getInstance().logOut();
        // After a logout the splash relaunch must go to main because the flag is set.
        open(SplashActivity.class, new Intent());
        Intent main = started(MainActivity.class, 20000);
        assertNotNull("the next start goes straight to main", main);

        SetBoyActivity settings = MeStage.fromMe(open(MainActivity.class, main), R.id.me_set, SetBoyActivity.class);
        click(settings, R.id.guide_voice);
        VoiceGuideActivity replay = follow(VoiceGuideActivity.class, 1000);
        GettingIn.tapThrough(replay);
        // A replay from settings finishes without starting MainActivity again, returning to the
        // screen under it.
        assertTrue(replay.isFinishing());
        assertNull(started(MainActivity.class, 200));
    }
}
