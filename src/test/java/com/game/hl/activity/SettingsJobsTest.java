/*
 * Covers the Settings pages of a customer (SetBoyActivity) and a servant (SetGirlActivity): the
 * vibrate options, the feedback form with its 120-character limit, the update check and the About
 * screen. Each test logs in through MeStage.fromMe and opens a page from its button. It then
 * checks the page against MesUser, the chat SDK's options, Robolectric's vibrator and notification
 * shadows, or what ServerDesk reports the server received.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.text.Editable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.game.hl.stub.server.ServerDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

/** From Settings (SetBoyActivity / SetGirlActivity): notification options, feedback, update check, about. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class SettingsJobsTest {
    private BackendServer server;

    @Before
    public void start() {
        // MeStage.reset clears what an earlier test left in the app before the server starts.
        MeStage.reset();
        server = AppRun.server();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The shadow keeps the last vibration pattern and whether the device is vibrating, which the
     * tests read after a message or an order arrives.
     */
    private static ShadowVibrator vibrator() {
        return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE));
    }

    @Test
    public void vibrateOptionIsKeptAndUsedWhenAMessageArrives() {
        SetBoyActivity settings = MeStage.fromMe("13900000001", "123456", R.id.me_set, SetBoyActivity.class);
        AppRun.click(settings, R.id.info_set);
        InfoActivity info = AppRun.follow(InfoActivity.class, 2000);
        assertTrue(((CheckBox) info.findViewById(R.id.shock_ck)).isChecked());   // on since the install
        // Turning vibrate off must reach both the saved user setting and the chat SDK's notice
        // options.
        AppRun.click(info, R.id.shock);
        assertFalse(MesUser.getInstance().getShake());
        assertFalse(EMChatManager.getInstance().getChatOptions().getNoticedByVibrate());
        info.finish();

        OtherDevice servant = OtherDevice.login(server, "13800000001", "123456");
        // The notification proves that the servant's message was delivered, while the pattern
        // stays null because vibrate is off.
        servant.sendText(MesUser.getInstance().getUid(), "在吗");
        assertTrue(AppRun.until(() -> !shadowOf(info.getSystemService(android.app.NotificationManager.class))
                .getAllNotifications().isEmpty(), 10000));
        assertNull(vibrator().getPattern());

        AppRun.click(settings, R.id.info_set);
        InfoActivity again = AppRun.follow(InfoActivity.class, 2000);
        assertFalse(((CheckBox) again.findViewById(R.id.shock_ck)).isChecked());
        // Turns vibrate back on, so the next message must make the device vibrate.
        AppRun.click(again, R.id.shock);
        AppRun.run(1000);                                         // alerts come at most once a second
        servant.sendText(MesUser.getInstance().getUid(), "在吗？");
        assertTrue(AppRun.until(() -> vibrator().isVibrating(), 10000));
        // The new-message pattern: no delay, 180 ms on, 80 ms off, 120 ms on.
        assertArrayEquals(new long[] { 0, 180, 80, 120 }, vibrator().getPattern());
    }

    @Test
    public void servantOrderAlertFollowsItsOptions() {
        SetGirlActivity settings = MeStage.fromMe("13800000001", "123456", R.id.me_set, SetGirlActivity.class);
        AppRun.click(settings, R.id.info_set);
        InfoActivity info = AppRun.follow(InfoActivity.class, 2000);
        assertTrue(((CheckBox) info.findViewById(R.id.accept_shock_ck)).isChecked());
        assertTrue(((CheckBox) info.findViewById(R.id.accept_tone_ck)).isChecked());
        AppRun.click(info, R.id.accept_shock);                    // no vibration for new orders
        // The stored order-vibrate flag is read right after the tap.
        assertTrue(MesUser.getInstance().getAcceptShake());

        // The exchange code gives the customer funds for the order without going through a
        // payment.
        ServerDesk.addExchangeCode(server, "ORDER", 100, 0);
        OtherDevice user = OtherDevice.login(server, "13900000001", "123456");
        user.call("user/exchangeCode", "code", "ORDER");
        user.call("order/applyChat", "uid", "2001", "prop_id", "1", "type", "1");
        // The order tone is given a 2-second length so the media player can play it during the
        // alert.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));   // the order tone
        // Waits up to 10 seconds for the app to start the alert, then opens the activity from that
        // same intent.
        android.content.Intent alert = AppRun.started(AcceptOrderActivity.class, 10000);
        assertNotNull(alert);
        AppRun.open(AcceptOrderActivity.class, alert);
        // only the new-message buzz (MesMsgManager.notif), not the long order-alert one
        assertArrayEquals(new long[] { 0, 180, 80, 120 }, vibrator().getPattern());
    }

    @Test
    public void feedbackUpTo120CharactersReachesTheServer() {
        SetBoyActivity settings = MeStage.fromMe("13900000001", "123456", R.id.me_set, SetBoyActivity.class);
        AppRun.click(settings, R.id.feedback);
        FeedbackActivity feedback = AppRun.follow(FeedbackActivity.class, 2000);

        // An empty field and a field of only spaces are both refused with the same toast.
        AppRun.click(feedback, R.id.set_submit_btn);
        assertEquals("请填写反馈信息", AppRun.toast());
        AppRun.type(feedback, R.id.feedback_text, "   ");
        AppRun.click(feedback, R.id.set_submit_btn);
        assertEquals("请填写反馈信息", AppRun.toast());

        EditText edit = (EditText) feedback.findViewById(R.id.feedback_text);
        // Twelve repeats of a 12-character phrase make 144 characters, and the first 120 of them
        // fill the limit exactly.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            text.append("聊天很好用，希望更多天使");
        }
        edit.setText(text.substring(0, 120));
        edit.setSelection(120);
        Editable typed = edit.getText();
        typed.insert(120, "！");                                  // the 121st character is refused
        assertEquals(120, edit.getText().length());
        assertEquals("120/120", ((TextView) feedback.findViewById(R.id.feedback_textword_remind)).getText().toString());
        // On success the page closes, and the server's feedback list holds only the 120 characters
        // sent, nothing from the refused attempts.
        AppRun.click(feedback, R.id.set_submit_btn);
        assertTrue(AppRun.until(feedback::isFinishing, 5000));
        assertEquals("提交反馈信息成功！", AppRun.toast());
        assertEquals(java.util.Collections.singletonList(text.substring(0, 120)), ServerDesk.feedback(server));
    }

    @Test
    public void updateCheckSaysUpToDateAndAboutShowsTheVersion() {
        SetGirlActivity settings = MeStage.fromMe("13800000001", "123456", R.id.me_set, SetGirlActivity.class);
        // The current version label is shown on the servant's settings page itself.
        assertEquals("当前版本:V1.0", ((TextView) settings.findViewById(R.id.verison_current)).getText().toString());
        AppRun.click(settings, R.id.version_update);
        // The answer comes as a toast after the request returns, so the test polls for it for up
        // to 2 seconds.
        assertTrue(AppRun.until(() -> "当前已是最新版.".equals(AppRun.toast()), 2000));

        AppRun.click(settings, R.id.about);
        AboutActivity about = AppRun.follow(AboutActivity.class, 2000);
        // About shows the same version in its own format.
        assertEquals("版本号: 1.0", ((TextView) about.findViewById(R.id.about_versionName)).getText().toString());
    }
}
