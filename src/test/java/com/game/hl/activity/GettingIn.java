package com.game.hl.activity;

import static com.game.hl.AppRun.click;
import static com.game.hl.AppRun.follow;
import static com.game.hl.AppRun.open;
import static com.game.hl.AppRun.started;
import static com.game.hl.AppRun.type;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.PrefUtils;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

/**
 * Test support for the getting-in jobs: the app's way from a fresh install's
 * SplashActivity to its first screen, a login through LoginActivity, and the narrated tour.
 */
final class GettingIn {
    /** The seed user (stubs/server-data/seed.json). */
    static final String TEL = "13900000001";
    static final String PWD = "123456";

    private GettingIn() {
    }

    /** Forgets what an earlier test left in the app's singletons; call in @Before. */
    static void reset() {
        MesMsgManager.getInstance().logOut();
        SystemConfigManager.getInstance().propsList = new ArrayList<Props>();
        System.setProperty("hl.im.poll", "150");
        // the guide's sounds are short clips: the media player is told their length
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** A fresh install: the splash gets a visitor account and plays the intro; skipping it opens the first screen. */
    static FirstActivity firstScreen() {
        open(SplashActivity.class, new Intent());
        VideoShowActivity video = follow(VideoShowActivity.class, 8000);
        click(video, R.id.skip_img);
        return follow(FirstActivity.class, 2000);
    }

    /** From a fresh install's splash, FirstActivity's "log in" link: LoginActivity. */
    static LoginActivity loginScreen() {
        click(firstScreen(), R.id.first_login_text);
        return follow(LoginActivity.class, 1000);
    }

    /** TEL/PWD on the login screen reached from the splash; the intent of the screen the app goes on to. */
    static Intent logIn() {
        return logIn(loginScreen());
    }

    /** TEL/PWD on this login screen; the intent of the screen the app goes on to. */
    static Intent logIn(LoginActivity login) {
        type(login, R.id.login_phone_num_text, TEL);
        type(login, R.id.login_passwd_text, PWD);
        click(login, R.id.login_login_button);
        Intent next = started(PrefUtils.getBoolean("guide_find_servant") ? MainActivity.class : VoiceGuideActivity.class,
                10000);
        assertNotNull("the login did not go on", next);
        return next;
    }

    /** Taps through the ten slides; the guide takes a tap only 2 s after the last one, so each tap waits that out. */
    static void tapThrough(VoiceGuideActivity guide) {
        for (int i = 0; i < guide.rawIDs.length; i++) {
            guide.lastResumeTime = 0;
            guide.findViewById(R.id.voice_guide_showImg).performClick();
        }
    }
}
