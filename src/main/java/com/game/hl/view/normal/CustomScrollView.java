/*
 * ScrollView that intercepts a touch only when its own intercept logic and a gesture detector both
 * agree, so mostly-horizontal drags stay with the child views. Fading edges are turned off.
 */
package com.game.hl.view.normal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private GestureDetector mGestureDetector;

    @SuppressWarnings("deprecation")
	public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(new HorizontalScrollListener());
        setFadingEdgeLength(0);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of &&, the detector sees only events that super already wants to intercept, and
        // HorizontalScrollListener returns true only for scrolls that are more vertical than
        // horizontal.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

}
