/*
 * Checks screens that show a WebView: the URL each one loaded, and the text the stub server serves
 * at that URL. The loaded URL is read from Robolectric's WebView shadow, which records loadUrl
 * calls but renders nothing. The page content is therefore fetched over real HTTP from the running
 * stub server. The last test replays the intro video from Settings and checks that it ends back on
 * Settings rather than on FirstActivity.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The strategy guides, the activity rules, the intro replayed from Settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class GuidePagesJobsTest {
    private BackendServer server;

    @Before
    public void start() {
        // Drops any login or tabs left by an earlier test before the server starts.
        MeStage.reset();
        server = AppRun.server();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The page at url as the server gives it. */
    private static String fetch(String url) {
        // try-with-resources closes the stream; the bytes are decoded as UTF-8 so the Chinese
        // headings can be matched.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A failed fetch fails the test with the URL as the message.
            throw new AssertionError(url, e);
        }
    }

    /** The URL the screen's WebView (id) loaded last. */
    private static String loaded(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void userAndServantGetTheirOwnGuide() {
        StrategyActivity user = MeStage.fromMe("13900000001", "123456", R.id.me_raiders, StrategyActivity.class);
        assertEquals(server.base() + "/pages/hlgl_user.html", loaded(user, R.id.webview));
        assertTrue(fetch(loaded(user, R.id.webview)).contains("嗨聊攻略"));

        // Logs the first account out and clears the tabs, so the second login goes through the
        // app's start screens as a new session.
        MeStage.reset();
        StrategyActivity servant = MeStage.fromMe("13800000001", "123456", R.id.me_raiders, StrategyActivity.class);
        // The same Me row loads a different page for a servant than for a user.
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
        AppRun.click(rules, R.id.back_btn);
        // A single back tap must be enough to close the page.
        assertTrue("one tap on back closes the page", rules.isFinishing());
    }

    @Test
    public void introVideoReplaysAndReturnsToSettings() {
        SetBoyActivity settings = MeStage.fromMe("13900000001", "123456", R.id.me_set, SetBoyActivity.class);
        AppRun.click(settings, R.id.guide_video);
        VideoShowActivity video = AppRun.follow(VideoShowActivity.class, 2000);
        // The skip button stays hidden on a replay; only the install-time intro that
        // MeStage.first() goes through uses it.
        assertEquals(View.GONE, video.findViewById(R.id.skip_img).getVisibility());

        VideoView view = (VideoView) video.findViewById(R.id.videoView);
        // Robolectric plays no video, so the completion listener is called directly; the null
        // player is never read by this check.
        shadowOf(view).getOnCompletionListener().onCompletion(null);    // the video plays to its end
        assertTrue(video.isFinishing());
        assertFalse(settings.isFinishing());
        // On a replay the end of the video only finishes the screen and, unlike the install intro,
        // does not open FirstActivity within 200 ms.
        assertNull(AppRun.started(FirstActivity.class, 200));
    }
}
