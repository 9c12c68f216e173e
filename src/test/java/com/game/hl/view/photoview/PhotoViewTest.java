/*
 * Checks PhotoView's touch handling. After the double-tap wait has passed, a single tap calls the
 * click listener and leaves the scale at 1. Two quick taps zoom to scale 2, two more return it to
 * 1, and neither double tap adds a click.
 */
package com.game.hl.view.photoview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {

    /**
     * Sends a down and an up 20 ms apart at one point, then advances the paused main looper by
     * only 100 ms. A following tap therefore lands well inside Android's default 300 ms double-tap
     * timeout.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The big-image screen: a tap closes it (a click), a double tap zooms in and out. */
    @Test
    public void aTapClicksAndADoubleTapZooms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoView photo = new PhotoView(activity);
        final int[] clicks = new int[1];
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        activity.setContentView(photo);
        photo.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // Runs the work posted by setContentView and setImageBitmap before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();

        tap(photo, 50, 50);
        // Another 500 ms, about 600 ms after the tap in all, lets the single-tap confirmation run,
        // which makes it a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, clicks[0]);
        assertEquals(1f, photo.getScale(), 0.01f);

        tap(photo, 50, 50);
        tap(photo, 50, 50);
        // The two taps, about 100 ms apart, form a double tap: the scale goes from 1 to 2, within
        // 0.01.
        assertEquals(2f, photo.getScale(), 0.01f);
        tap(photo, 50, 50);
        tap(photo, 50, 50);
        assertEquals(1f, photo.getScale(), 0.01f);
        // Waiting past the timeout once more shows that the double taps were not also confirmed as
        // single taps, so the click count is still 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, clicks[0]);
    }
}
