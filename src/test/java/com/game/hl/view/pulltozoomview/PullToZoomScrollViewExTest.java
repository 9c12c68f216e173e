/*
 * Checks that PullToZoomScrollViewEx stretches its header photo on a pull at the top and restores
 * it afterward. The photo is the first child of the scroll content and is given a 300 by 300
 * header. A 200 px downward drag must grow the photo past 350 px, and 500 ms after ACTION_UP it
 * must be back to exactly 300 px.
 */
package com.game.hl.view.pulltozoomview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PullToZoomScrollViewExTest {

    /** A servant's page: the square photo header stretches on a pull at the top and springs back. */
    @Test
    public void pullingAtTheTopStretchesTheHeaderUntilLetGo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToZoomScrollViewEx scrollView = new PullToZoomScrollViewEx(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView photo = new ImageView(activity);
        content.addView(photo);
        View page = new View(activity);
        // The 2000 px page makes the content taller than the screen, so it can scroll, while the
        // drag still starts at scroll position 0.
        content.addView(page, new LinearLayout.LayoutParams(-1, 2000));
        scrollView.addView(content);
        activity.setContentView(scrollView);
        // The 300 px height asserted next comes from these params once the idle looper has run the
        // layout.
        scrollView.setHeaderLayoutParams(new LinearLayout.LayoutParams(300, 300));
        scrollView.reset();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, photo.getHeight());

        long t = SystemClock.uptimeMillis();
        scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        // Ten moves of 20 px each take the finger from y=100 to y=300, a 200 px pull. The
        // assertion needs only more than 50 px of growth.
        for (int i = 1; i <= 10; i++) {
            scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, 100 + 20 * i, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("header grew: " + photo.getHeight(), photo.getHeight() > 350);

        // The release is at y=300, the same as the last move, so the up event adds no further
        // pull.
        scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 300, 0));
        // 500 ms gives the spring-back time to finish before the height is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(300, photo.getHeight());
    }
}
