/*
 * Tests applying to be a servant on AuthentActivity and a servant editing her authentication on
 * UpdateAuthentActivity. Each screen is filled by the same helpers: a picture through the photo
 * dialog and crop screen, tag taps in the grid, a timed voice recording, and a QQ number. The
 * result is then read back from the server through another servant's client. The tests cover a
 * full application, a guest sent to bind a phone, the order in which missing parts are asked for,
 * and an update that changes tags, voice and head. ServantSession.reset runs before each test's
 * server starts, and the server is stopped afterwards.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MainTabManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Applying to be a servant, and a servant updating her authentication. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // pictures are decoded for real
public class ServantAuthentJobsTest {
    /**
     * A fresh stub server for each test, stopped in tearDown.
     */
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

    /** uid's profile as another servant's phone sees it. */
    private JsonObject profile(String uid) {
        // Reads the profile through a separate servant account, so the check does not depend on
        // the app's local state.
        OtherDevice other = OtherDevice.login(server, "13800000002", ServantSession.PWD);
        return other.call("servant/info", "uid", uid).getAsJsonObject("data");
    }

    /** Taps the tag at position of the screen's tag grid. */
    private static void tag(android.app.Activity screen, int position) {
        GridView grid = (GridView) screen.findViewById(R.id.girl_tag_list);
        // A null convertView makes the adapter build a fresh cell for the position, and the tap
        // goes to that cell's button.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.grid_item_btn).performClick();
    }

    /** The album entry of the photo dialog, then a picture from the gallery through the crop screen. */
    private static void photo(android.app.Activity screen) {
        AppRun.click(screen, R.id.authent_photo_imag);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // MeStage.pickPicture completes the gallery pick and the crop screen.
        MeStage.pickPicture(screen);
    }

    @Test
    public void aUserAppliesWithHeadTagsVoiceSexAndQq() {
        MainActivity main = ServantSession.enter(ServantSession.USER_TEL);
        AuthentActivity apply = MeStage.fromMe(main, R.id.me_auth, AuthentActivity.class);

        photo(apply);
        tag(apply, 0);
        // Tag positions map to label ids as position + 1, so positions 0 and 2 become labels "1"
        // and "3".
        tag(apply, 2);
        // The recorder is passed as a supplier, read when it is needed rather than now; 5 seconds
        // is long enough to be accepted.
        ServantSession.speak(apply.findViewById(R.id.au_btn_press_to_speak), () -> apply.voiceRecorder, 5);
        assertEquals("录音完成", AppRun.toast());
        AppRun.click(apply, R.id.layout_authent_woman);
        AppRun.type(apply, R.id.authent_qq_btn, "10001234");
        AppRun.click(apply, R.id.authent_submit);
        // Submitting uploads to the server, so this waits up to 10 seconds for the screen to
        // finish.
        assertTrue(AppRun.until(apply::isFinishing, 10000));
        assertEquals(apply.getString(R.string.authent_success), AppRun.toast());

        JsonObject application = profile(MesUser.getInstance().getUid());
        assertEquals("1", application.get("auth_state").getAsString());            // waiting for review
        // The server stores labels as a JSON array of strings.
        assertEquals("[\"1\",\"3\"]", application.get("label").toString());
        // Sex "2" follows the tap on the woman layout.
        assertEquals("2", application.get("sex").getAsString());
        assertEquals("1992-05-05", application.get("birthday").getAsString());
        // A non-empty show_voice shows the recording reached the server.
        assertNotEquals("", application.get("show_voice").getAsString());
        // the Me page now says it is under review
        MainTabManager.getInstance().getmeFragment().getView().findViewById(R.id.me_auth).performClick();
        assertEquals("您已提交申请资料，待审核中。", AppRun.toast());
    }

    @Test
    public void aGuestWithoutABoundPhoneIsSentToBindItFirst() {
        MainActivity main = MeStage.guest();
        ServantSession.tab(main, R.id.main_me_Btn);
        MainTabManager.getInstance().getmeFragment().getView().findViewById(R.id.me_auth).performClick();
        assertEquals(main.getString(R.string.pelease_binding_phone), AppRun.toast());
        Intent bind = AppRun.started(BindingActivity.class, 2000);
        assertNotNull(bind);
        // The extra is the string "true", not a boolean.
        assertEquals("true", bind.getStringExtra("from_me"));
    }

    @Test
    public void eachMissingPartOfTheApplicationIsAskedFor() {
        MainActivity main = ServantSession.enter(ServantSession.USER_TEL);
        AuthentActivity apply = MeStage.fromMe(main, R.id.me_auth, AuthentActivity.class);

        AppRun.click(apply, R.id.authent_submit);
        // Checks run in a fixed order, head first, and each submit stops at the first missing
        // part.
        assertEquals("请设置头像", AppRun.toast());
        photo(apply);
        AppRun.click(apply, R.id.authent_submit);
        assertEquals("标签数量不能低于一个", AppRun.toast());
        for (int i = 0; i < 4; i++) {
            tag(apply, i);
        }
        // The fourth tap is refused with this toast, so three tags remain selected.
        assertEquals("标签数量最多三种", AppRun.toast());
        AppRun.click(apply, R.id.authent_submit);
        assertEquals("请录制语音", AppRun.toast());
        ServantSession.speak(apply.findViewById(R.id.au_btn_press_to_speak), () -> apply.voiceRecorder, 2);
        // A 2-second recording is rejected as too short and counts as no recording.
        assertEquals(apply.getString(R.string.The_recording_time_is_too_short), AppRun.toast());
        AppRun.click(apply, R.id.authent_submit);
        assertEquals("请录制语音", AppRun.toast());
        ServantSession.speak(apply.findViewById(R.id.au_btn_press_to_speak), () -> apply.voiceRecorder, 5);
        AppRun.type(apply, R.id.authent_qq_btn, "1234");
        AppRun.click(apply, R.id.authent_submit);
        // "1234" is rejected while "10001234" is accepted in the full application.
        assertEquals("请输入正确的QQ号码", AppRun.toast());
        // auth_state stays "0", so nothing was submitted to the server.
        assertEquals("0", profile(MesUser.getInstance().getUid()).get("auth_state").getAsString());
    }

    @Test
    public void aServantsChangedAuthenticationReachesHerProfile() {
        MainActivity main = ServantSession.enter(ServantSession.SERVANT_TEL);
        String headBefore = profile(ServantSession.SERVANT_UID).get("user_head").getAsString();
        UpdateAuthentActivity update = MeStage.fromMe(main, R.id.me_auth, UpdateAuthentActivity.class);
        GridView grid = (GridView) update.findViewById(R.id.girl_tag_list);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {   // her tags 1 and 7 are ticked
            // Positions 0 and 6 are labels 1 and 7, following the position + 1 mapping.
            assertEquals(i == 0 || i == 6, ((CheckBox) grid.getAdapter().getView(i, null, grid).findViewById(R.id.grid_item_btn)).isChecked());
        }

        photo(update);
        // Ticking position 2 adds label 3 to her 1 and 7.
        tag(update, 2);
        ServantSession.speak(update.findViewById(R.id.au_btn_press_to_speak), () -> update.voiceRecorder, 6);
        AppRun.type(update, R.id.authent_qq_btn, "20012001");
        AppRun.click(update, R.id.authent_submit);
        assertTrue(AppRun.until(update::isFinishing, 10000));

        JsonObject after = profile(ServantSession.SERVANT_UID);
        assertEquals("[\"1\",\"3\",\"7\"]", after.get("label").toString());
        // The stored length matches the 6-second recording.
        assertEquals("6", after.get("voice_length").getAsString());
        assertNotEquals(headBefore, after.get("user_head").getAsString());
        // The local user keeps labels as a comma-joined string, unlike the server's array.
        assertEquals("1,3,7", MesUser.getInstance().getLabel());
        assertEquals("20012001", MesUser.getInstance().getQQ());
    }
}
