package com.game.hl.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.easemob.util.VoiceRecorder;
import com.game.hl.AppRun;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.game.hl.stub.server.ServerDesk;
import com.game.hl.utils.PrefUtils;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.Supplier;

/**
 * Test support for the servant jobs: the app's way in for a servant. SplashActivity of
 * a fresh install fetches the config and goes on to the intro; the servant then logs in on
 * LoginActivity (as FirstActivity opens it), the app loads the servant's profile and opens
 * MainActivity with the servant tabs. The customer is the seed user on another phone (OtherDevice).
 */
public final class ServantSession {
    /** Seed servant 小雅. */
    public static final String SERVANT_TEL = "13800000001";
    public static final String SERVANT_UID = "2001";
    /** Seed user 阿明. */
    public static final String USER_TEL = "13900000001";
    public static final String PWD = "123456";

    private ServantSession() {
    }

    /** Forgets what an earlier test left in the app's singletons; call in @Before. */
    public static void reset() {
        MesMsgManager.getInstance().logOut();
        System.setProperty("hl.im.poll", "150");
        // the raw sounds (the order ring) are short placeholder tones: the media player is told their length
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Runs the splash of a fresh install, then logs in tel; the main screen once the profile is in. */
    public static MainActivity enter(String tel) {
        PrefUtils.setBoolean("guide_find_servant", true);
        AppRun.open(SplashActivity.class, new Intent());
        assertNotNull("the splash did not go on", AppRun.started(VideoShowActivity.class, 10000));
        LoginActivity login = AppRun.open(LoginActivity.class, new Intent());
        AppRun.type(login, R.id.login_phone_num_text, tel);
        AppRun.type(login, R.id.login_passwd_text, PWD);
        AppRun.click(login, R.id.login_login_button);
        MainActivity main = AppRun.follow(MainActivity.class, 15000);
        assertTrue("the profile did not come", AppRun.until(() -> !"".equals(MesUser.getInstance().getUser_nname()), 5000));
        return main;
    }

    /** Taps a tab of the main screen (a main_*_Btn id). */
    public static void tab(MainActivity main, int id) {
        ((RadioButton) main.findViewById(id)).performClick();
        AppRun.run(100);
    }

    /** Sound of a recording, as the microphone writes it (AMR header and frames). */
    private static final byte[] VOICE = "#!AMR\n<frames of a recording>".getBytes();

    /** Holds the push-to-talk button for seconds while the microphone fills recorder's file. */
    public static void speak(View button, Supplier<VoiceRecorder> recorder, int seconds) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        touch(button, MotionEvent.ACTION_DOWN);
        try {
            FileOutputStream out = new FileOutputStream(recorder.get().getVoiceFilePath());
            out.write(VOICE);
            out.close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L + 100));
        touch(button, MotionEvent.ACTION_UP);
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
        AppRun.run(50);
    }

    /** The seed user on another phone, with amount 真心 topped up (paid as the billing callback would). */
    public static OtherDevice customer(BackendServer server, String goodId) {
        OtherDevice user = OtherDevice.login(server, USER_TEL, PWD);
        if (goodId != null) {
            ServerDesk.payTopUp(server, user.call("pay/aliPay", "good_id", goodId).getAsJsonObject("data")
                    .get("order_id").getAsString());
        }
        return user;
    }

    /** The customer orders 15 minutes of chat (prop 1) with the servant; fails when refused. */
    public static void order(OtherDevice user, String servantUid) {
        String code = user.call("order/applyChat", "type", "1", "uid", servantUid, "prop_id", "1").get("code").getAsString();
        if (!"200".equals(code)) {
            throw new AssertionError("order refused: " + code);
        }
    }
}
