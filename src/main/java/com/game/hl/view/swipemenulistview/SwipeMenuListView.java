/*
 * Extends ListView with a small touch state machine for swiping rows. dispatchTouchEvent records
 * where each gesture starts and may swallow the whole gesture while a row is open.
 * onInterceptTouchEvent and onTouchEvent both call startsSwipe, which turns a mostly horizontal
 * drag past the touch slop into a swipe. During a swipe, moves set the touched row's offset, and
 * the release snaps the row open or shut. openRow remembers the row left open, and setAdapter
 * wraps the adapter so rows are SwipeMenuLayouts.
 */
package com.game.hl.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows swipe open a menu. A drag to the left on a row moves it over its menu
 * buttons (built by the menu creator); let go past half the menu's width the row stays open,
 * otherwise it closes. Tapping a button reports the row's adapter position and the button's index
 * to the menu-item listener and closes the row. While a row is open, a touch anywhere but on its
 * buttons just closes it.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Gesture states: NONE leaves touches to ListView, SWIPE means moves slide touchRow, and
     * SWALLOW consumes every event until the gesture ends.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_SWALLOW = 2;

    SwipeMenuCreatorListener menuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;
    private android.support.v4.content.MarkerListener swipeListener;

    private final int touchSlop;
    private int touchState = TOUCH_NONE;
    private float downX;
    private float downY;
    /**
     * Row offset when the swipe began, so a drag on an open row continues from -menuWidth instead
     * of jumping back to 0.
     */
    private float startOffset;
    private SwipeMenuLayout touchRow;
    /**
     * The row last left open by a swipe, or null. It is rechecked on every down, because a rebind
     * can close the row without this list knowing.
     */
    private SwipeMenuLayout openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter passes through unwrapped; any other adapter is wrapped.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(this, adapter));
    }

    public void setMenuCreator(SwipeMenuCreatorListener creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(SwipeMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    /** Kept for the caller; the listener type declares no callbacks. */
    public void setOnSwipeListener(android.support.v4.content.MarkerListener listener) {
        swipeListener = listener;
    }

    /**
     * Closes the row before the listener runs, and clears openRow only if it was this row.
     */
    void onMenuButtonClicked(SwipeMenuLayout row, int index) {
        row.close();
        if (openRow == row) {
            openRow = null;
        }
        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuItemClick(row.position, index);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            touchState = TOUCH_NONE;
            touchRow = rowAt(ev.getX(), ev.getY());
            // A row that a rebind has already closed is dropped here, so it does not swallow the
            // next gesture.
            if (openRow != null && !openRow.isOpen()) {
                openRow = null;
            }
            if (openRow != null) {
                // Once open, the buttons occupy the rightmost menuWidth pixels; a 1080-wide row
                // with a 200-pixel menu accepts downs at x 880 and beyond.
                boolean onButtons = touchRow == openRow
                        && ev.getX() >= openRow.getWidth() - openRow.getMenuWidth();
                if (!onButtons) {
                    openRow.close();
                    openRow = null;
                    // The down that closes the row is consumed together with the rest of its
                    // gesture, so it neither taps an item nor scrolls.
                    touchState = TOUCH_SWALLOW;
                    return true;
                }
            }
        } else if (touchState == TOUCH_SWALLOW) {
            // Swallowing ends on up or cancel, and every event of that gesture, the last one
            // included, is consumed.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchState = TOUCH_NONE;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a swipe starts, intercepting takes the gesture from the row's children, so later
        // moves arrive in onTouchEvent.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // If the swipe begins here rather than in the intercept, ListView has already been
                // handling the gesture, so it is sent a copy of the event as ACTION_CANCEL to end
                // that handling.
                if (touchState == TOUCH_NONE && startsSwipe(ev)) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (touchState == TOUCH_SWIPE) {
                    // The offset follows the finger from where it started: with startOffset -200
                    // and a 60-pixel drag to the right, the row moves to -140.
                    touchRow.setOffset(startOffset + ev.getX() - downX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_SWIPE) {
                    touchState = TOUCH_NONE;
                    // Snaps at half the menu: with a 200-pixel menu, an offset of -120 opens the
                    // row and -80 closes it.
                    if (-touchRow.getOffset() > touchRow.getMenuWidth() / 2f) {
                        touchRow.open();
                        openRow = touchRow;
                    } else {
                        touchRow.close();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Marks the gesture as a swipe once it has gone sideways (more than up or down) past the slop. */
    private boolean startsSwipe(MotionEvent ev) {
        // Outside NONE, or with no row or an empty menu under the finger, no new swipe starts; the
        // result only says whether a swipe is already running.
        if (touchState != TOUCH_NONE || touchRow == null || touchRow.getMenuWidth() == 0) {
            return touchState == TOUCH_SWIPE;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // The sideways distance must exceed both the slop and the vertical distance, so diagonal
        // scrolls stay with the list.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            touchState = TOUCH_SWIPE;
            startOffset = touchRow.getOffset();
            // Stops enclosing views from taking the rest of the gesture.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    private SwipeMenuLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        // pointToPosition gives an adapter position, but children are indexed from the first
        // visible one, so the difference picks the view.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }
}
