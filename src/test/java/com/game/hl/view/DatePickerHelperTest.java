package com.game.hl.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.game.hl.R;
import com.game.hl.view.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatePickerHelperTest {

    /** Drags the wheel upwards in small steps until its item has moved on by one; returns the steps. */
    private static int dragOneItemUp(WheelView wheel) {
        long t = SystemClock.uptimeMillis();
        float x = 10, y = 100;
        int start = wheel.getCurrentItem();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        int steps = 0;
        while (wheel.getCurrentItem() == start && steps < 100) {
            y -= 4;
            steps++;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + steps, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + steps + 1, MotionEvent.ACTION_UP, x, y, 0));
        return steps;
    }

    @Test
    public void draggingTheWheelsSetsTheBirthday() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePickerHelper helper = new DatePickerHelper(activity, "1992-02-10");
        final String[] picked = new String[1];
        helper.show(new DateSelectCallback() {
            @Override
            public void onDateSelected(String date) {
                picked[0] = date;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Birthdays are dates only: the time wheels are hidden, so they are left out of the result.
        helper.hourWheel.setVisibility(View.GONE);
        helper.minuteWheel.setVisibility(View.GONE);

        assertEquals(1, helper.monthWheel.getCurrentItem());
        dragOneItemUp(helper.monthWheel);          // February -> March: the day wheel gets 31 days
        assertEquals(2, helper.monthWheel.getCurrentItem());
        helper.dayWheel.setCurrentItem(30);
        assertEquals(30, helper.dayWheel.getCurrentItem());
        dragOneItemUp(helper.yearWheel);           // 1992 -> 1993
        dragOneItemUp(helper.yearWheel);           // -> 1994

        helper.dialog.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1994-03-31", picked[0]);
        assertFalse(helper.dialog.isShowing());
    }

    @Test
    public void februaryOfACommonYearStopsAtThe28th() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePickerHelper helper = new DatePickerHelper(activity, "1992-01-31");
        helper.show(new DateSelectCallback() {
            @Override
            public void onDateSelected(String date) {
            }
        });
        dragOneItemUp(helper.yearWheel);           // 1993, not a leap year
        dragOneItemUp(helper.monthWheel);          // January -> February
        assertEquals(27, helper.dayWheel.getCurrentItem());
    }
}
