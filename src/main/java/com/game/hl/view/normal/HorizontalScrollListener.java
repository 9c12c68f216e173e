/*
 * Gesture callback that reports a scroll as handled only when the vertical distance is larger than
 * the horizontal one. For example, dx 3 and dy 10 return true, while dx 10 and dy 3, or equal
 * values, return false.
 */
package com.game.hl.view.normal;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class HorizontalScrollListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (Math.abs(distanceY) > Math.abs(distanceX)) {
            return true;
        }
        return false;
    }
}
