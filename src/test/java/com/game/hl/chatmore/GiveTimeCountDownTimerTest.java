/*
 * Calls the timer's `onTick` directly with chosen millisecond values, so the countdown text's
 * format is checked without waiting for real time to pass.
 */
package com.game.hl.chatmore;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The free-time countdown in the chat's "more" panel shows the remaining time, then "时间到". */
@RunWith(RobolectricTestRunner.class)
public class GiveTimeCountDownTimerTest {

    @Test
    public void showsRemainingMinutesAndSecondsThenTimeIsUp() {
        ChatMoreFragment fragment = new ChatMoreFragment();
        // The fragment is never attached, so its text view is set by hand for the timer to write
        // into.
        fragment.countdownText = new TextView(RuntimeEnvironment.getApplication());
        GiveTimeCountDownTimer timer = new GiveTimeCountDownTimer(fragment, 600000);

        // 125400 ms is 125 s once the fraction is dropped, which is 2 min 5 s.
        timer.onTick(125400);
        assertEquals("剩余时间：02:05", fragment.countdownText.getText().toString());

        // 3723000 ms is 1 h 2 min 3 s, so an hour field is added in front.
        timer.onTick(3723000);
        assertEquals("剩余时间：1:02:03", fragment.countdownText.getText().toString());

        // Under one second left counts as time up.
        timer.onTick(400);
        assertEquals("时间到", fragment.countdownText.getText().toString());
    }
}
