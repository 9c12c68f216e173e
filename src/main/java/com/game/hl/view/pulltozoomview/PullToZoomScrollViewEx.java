/*
 * Tracks vertical finger movement itself. While the ScrollView sits at scroll position 0, downward
 * drags make the header taller by rewriting its layout height, and other moves scroll as usual.
 * headerHeight, set by setHeaderLayoutParams, is both the lower limit and the spring-back target,
 * and until it is positive the view acts as a plain ScrollView. On release an animator shrinks the
 * header back, and reset or a new pull cancels it.
 */
package com.game.hl.view.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A ScrollView with a header that stretches when the page is pulled down at its top, and springs
 * back when let go. Its one child is a vertical LinearLayout; that layout's first child is the
 * header (a picture inside it that fills it, e.g. centerCrop, grows with it), the rest is the
 * page.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    private static final float PULL_RATIO = 0.5f;
    private static final long SPRING_BACK_MS = 200;

    /**
     * -1 means not set. A non-positive value, including MATCH_PARENT or WRAP_CONTENT taken from
     * the params, turns zooming off.
     */
    private int headerHeight = -1;
    /**
     * -1 means no recorded position. onInterceptTouchEvent records the down position because
     * onTouchEvent does not get ACTION_DOWN when a child handles it.
     */
    private float lastY = -1;
    private boolean zooming;
    private ValueAnimator springBack;

    public PullToZoomScrollViewEx(Context context) {
        super(context);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the header's size; its height is the resting height the header springs back to.
     */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
        headerHeight = params.height;
        View header = getHeaderView();
        if (header != null) {
            header.setLayoutParams(params);
        }
    }

    /**
     * Puts the header back at its resting height at once.
     */
    public void reset() {
        if (springBack != null) {
            springBack.cancel();
            springBack = null;
        }
        zooming = false;
        lastY = -1;
        // With headerHeight still -1, setHeaderHeight ignores the negative value and the header is
        // left as it is.
        setHeaderHeight(headerHeight);
    }

    View getHeaderView() {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return null;
        }
        ViewGroup content = (ViewGroup) getChildAt(0);
        return content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View header = getHeaderView();
        if (header == null || headerHeight <= 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded position uses the current y, so its delta is 0.
                if (lastY < 0) {
                    lastY = ev.getY();
                }
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                int current = header.getLayoutParams().height;
                // Pulling starts only at the top. Once the header is taller than its resting
                // height, upward drags also go through here and shrink it.
                if (getScrollY() == 0 && (dy > 0 || current > headerHeight)) {
                    zooming = true;
                    if (springBack != null) {
                        springBack.cancel();
                        springBack = null;
                    }
                    // The header grows by half the finger distance, with the fraction cut off, so
                    // a 40-pixel drag adds 20. Math.max stops the header at its resting height,
                    // and later moves scroll normally.
                    setHeaderHeight(Math.max(headerHeight, current + (int) (dy * PULL_RATIO)));
                    // Consuming the move stops the ScrollView from scrolling at the same time.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (zooming) {
                    zooming = false;
                    springBack(header.getLayoutParams().height);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void springBack(int from) {
        if (from <= headerHeight) {
            return;
        }
        // Animates from the stretched height down to the resting height over SPRING_BACK_MS; each
        // frame sets the height through HeaderHeightUpdater.
        springBack = ValueAnimator.ofInt(from, headerHeight);
        springBack.setDuration(SPRING_BACK_MS);
        springBack.addUpdateListener(new HeaderHeightUpdater());
        springBack.start();
    }

    private void setHeaderHeight(int height) {
        View header = getHeaderView();
        // Negative heights are ignored, which covers an unset headerHeight.
        if (header == null || height < 0) {
            return;
        }
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.height = height;
        header.setLayoutParams(lp);
    }

    private final class HeaderHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // ValueAnimator.ofInt gives Integer values, so this cast matches.
            setHeaderHeight((Integer) animation.getAnimatedValue());
        }
    }
}
