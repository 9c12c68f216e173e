/*
 * Runs profile editing end to end on UserInfoActivity against a backend server. One test edits
 * nickname, birthday and head, saves, and reads the result back through a second device logged in
 * on the server. Another logs out, then checks that the stored credentials are empty and that the
 * app starts again at FirstActivity. A third checks the unsaved-changes prompt on an activity
 * built without a login. Before each test MeStage.reset runs and a server starts, and the server
 * is stopped after.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MainTabManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.game.hl.utils.PrefUtils;
import com.game.hl.view.wheelview.WheelView;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The user edits nickname, head and birthday on UserInfoActivity, and logs out there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // pictures are decoded for real
public class UserInfoJobsTest {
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

    /** Drags the wheel upwards in small steps until it has turned by one item. */
    private static void turnOneUp(WheelView wheel) {
        long t = SystemClock.uptimeMillis();
        float y = 100;
        // The start item lets the loop stop at the first change of item. The bound of 99 moves of
        // 4 pixels keeps a wheel that never turns from looping forever.
        int start = wheel.getCurrentItem();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; wheel.getCurrentItem() == start && i < 100; i++) {
            y -= 4;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // The UP is sent where the last move ended, so releasing adds no further drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void nicknameHeadAndBirthdayAreSaved() {
        MainActivity main = MeStage.logIn("13900000001", "123456");
        UserInfoActivity info = MeStage.fromMe(main, R.id.me_info_set, UserInfoActivity.class);
        // A second session reads the user's info straight from the server, so the checks below see
        // what was saved there and not the app's own copy.
        OtherDevice other = OtherDevice.login(server, "13800000002", "123456");
        String uid = com.game.hl.data.MesUser.getInstance().getUid();
        // The head URL from before the edits, kept to show later that saving changed it.
        JsonObject before = other.call("user/info", "uid", uid).getAsJsonObject("data");

        AppRun.type(info, R.id.me_info_name_edit, "明明");
        AppRun.click(info, R.id.me_birth_text);
        turnOneUp((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.year));   // 1992 -> 1993
        MeStage.dialogClick(R.id.button1);

        // the head: the sheet's album row, a picture from the gallery, then the crop screen
        AppRun.click(info, R.id.me_layout_head);
        MeStage.dialogClick(R.id.action_sheet_second);
        MeStage.pickPicture(info);
        // then the sheet's 拍照上传: the camera app's picture, cropped the same way
        AppRun.click(info, R.id.me_layout_head);
        MeStage.dialogClick(R.id.action_sheet_first);
        MeStage.pickPicture(info);

        AppRun.click(info, R.id.me_sure);
        MeStage.dialogClick(R.id.sure_btn);
        // Allows up to ten seconds for the activity to finish after the save is confirmed.
        assertTrue(AppRun.until(info::isFinishing, 10000));

        JsonObject after = other.call("user/info", "uid", uid).getAsJsonObject("data");
        assertEquals("明明", after.get("user_nname").getAsString());
        assertEquals("1993-05-05", after.get("birthday").getAsString());
        // The test cannot know the new head's URL in advance, so it only checks that it differs
        // from the old one.
        assertNotEquals(before.get("user_head").getAsString(), after.get("user_head").getAsString());

        AppRun.back(main);                              // the Me tab shows the new name and loads the new head
        View me = MainTabManager.getInstance().getmeFragment().getView();
        assertEquals("明明", ((TextView) me.findViewById(R.id.me_name_text)).getText().toString());
        // Polls the image loader's disk cache until it holds a file for the new head URL, which
        // shows the Me tab fetched the picture.
        assertTrue(AppRun.until(() -> ImageLoader.getInstance().getDiskCache().get(after.get("user_head").getAsString()).exists(), 5000));
    }

    @Test
    public void logOutGoesBackToTheStart() {
        UserInfoActivity info = MeStage.fromMe("13900000001", "123456", R.id.me_info_set, UserInfoActivity.class);

        AppRun.click(info, R.id.me_logoff);
        MeStage.dialogClick(R.id.sure_btn);
        Intent splash = AppRun.started(SplashActivity.class, 10000);
        assertNotNull(splash);
        // Logging out leaves the stored id, token and password empty.
        assertEquals("", PrefUtils.getString("user_id"));
        assertEquals("", PrefUtils.getString("token"));
        assertEquals("", PrefUtils.getString("password"));

        // Reopening the splash with the intent the logout started shows that, with no stored
        // credentials, the app goes to FirstActivity and does not log in again.
        AppRun.open(SplashActivity.class, splash);
        assertNotNull(AppRun.started(FirstActivity.class, 10000));
    }

    /** The rule both leaving paths rest on: changes not saved are asked about first. */
    @Test
    public void leavingWithUnsavedChangesAsksFirst() {
        // Fills the singleton by hand with the fields the screen reads, so the activity can be
        // built with no server call.
        MesUser user = MesUser.getInstance();   // as the login and its user info leave it
        user.setUid("3001");
        user.setUsername("13900000001");
        user.setUser_nname("阿明");
        user.setLevel("1");
        user.setBirthday("1992-05-05");
        // With nothing edited, back closes the screen at once, with no prompt.
        UserInfoActivity unchanged = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        AppRun.click(unchanged, R.id.info_back_btn);
        assertTrue(unchanged.isFinishing());

        UserInfoActivity edited = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        AppRun.type(edited, R.id.me_info_name_edit, "明明");
        AppRun.click(edited, R.id.info_back_btn);
        assertFalse(edited.isFinishing());
        assertEquals("您有资料未保存，确认退出吗？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)).getText().toString());
        MeStage.dialogClick(R.id.sure_btn);
        assertTrue(edited.isFinishing());
        // Confirming the exit throws the edit away, so the singleton still holds the old nickname.
        assertEquals("阿明", user.getUser_nname());
    }
}
