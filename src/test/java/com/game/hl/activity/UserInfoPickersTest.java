/*
 * Checks the birthday wheels and the head-photo sheet of UserInfoActivity in isolation. @Before
 * fills the MesUser singleton with a fixed user and points the server property at an address with
 * no backend, so the activity builds without a login. Each test builds the activity, idles the
 * main looper so posted work runs, clicks, idles again, and reads the dialog Robolectric saw last.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.view.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The user's profile page: its birthday wheels and its photo source sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class UserInfoPickersTest {

    @Before
    public void user() {
        // Any request the screen sends goes nowhere, so only local UI behaviour is under test.
        System.setProperty("hl.server", "http://127.0.0.1:9");
        MesUser user = MesUser.getInstance();
        user.setUid("1001");
        user.setUsername("13800000000");
        user.setUser_nname("tester");
        user.setLevel("1");
        // The birthday the first test expects on screen before any wheel moves.
        user.setBirthday("1988-08-08");
    }

    private static UserInfoActivity open() {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Drags the wheel upwards in small steps until it has turned by one item. */
    private static void turnOneUp(WheelView wheel) {
        long t = SystemClock.uptimeMillis();
        float y = 100;
        int start = wheel.getCurrentItem();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Moves up 4 pixels at a time and stops at the first change of item, or after 99 moves if
        // the wheel never turns.
        for (int i = 1; wheel.getCurrentItem() == start && i < 100; i++) {
            y -= 4;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void turningTheWheelsSetsTheBirthday() {
        UserInfoActivity activity = open();
        TextView birth = (TextView) activity.findViewById(R.id.me_birth_text);
        assertEquals("1988-08-08", birth.getText().toString());

        birth.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        turnOneUp((WheelView) picker.findViewById(R.id.month));   // August -> September
        turnOneUp((WheelView) picker.findViewById(R.id.year));    // 1988 -> 1989
        picker.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(picker.isShowing());
        // Only month and year moved, so the day stays 08; the activity's birthday field holds the
        // same text as the label.
        assertEquals("1989-09-08", birth.getText().toString());
        assertEquals("1989-09-08", activity.birthday);
    }

    @Test
    public void choosingTheAlbumOpensTheImagePicker() {
        UserInfoActivity activity = open();
        activity.findViewById(R.id.me_layout_head).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView album = (TextView) sheet.findViewById(R.id.action_sheet_second);
        assertEquals("从相册上传", album.getText().toString());

        album.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Choosing a row dismisses the sheet.
        assertFalse(sheet.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The album row starts a system pick for any image type and does not open one of the app's
        // own screens.
        assertEquals(Intent.ACTION_PICK, started.getAction());
        assertEquals("image/*", started.getType());
    }
}
