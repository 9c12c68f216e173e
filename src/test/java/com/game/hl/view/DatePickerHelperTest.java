package com.game.hl.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.game.hl.view.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatePickerHelperTest {

    /** Drags the wheel upwards in small steps until it has turned by one item. */
    private static void turnOneUp(WheelView wheel) {
        long t = SystemClock.uptimeMillis();
        float y = 100;
        int start = wheel.getCurrentItem();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; wheel.getCurrentItem() == start && i < 100; i++) {
            y -= 4;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Turning the year and month wheels recounts the days: the 31st becomes the 28th of a common February. */
    @Test
    public void februaryOfACommonYearStopsAtThe28th() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePickerHelper helper = new DatePickerHelper(activity, "1992-01-31");
        helper.show(new DateSelectCallback() {
            @Override
            public void onDateSelected(String date) {
            }
        });
        assertEquals(30, helper.dayWheel.getCurrentItem());
        turnOneUp(helper.yearWheel);           // 1993, not a leap year
        turnOneUp(helper.monthWheel);          // January -> February
        assertEquals(1, helper.monthWheel.getCurrentItem());
        assertEquals(27, helper.dayWheel.getCurrentItem());
    }
}
