/*
 * Checks PullToRefreshListView's refresh callbacks using synthetic drags on a list measured and
 * laid out to 480 by 800 without an activity. In PULL_FROM_START mode, a 40 px pull down and a
 * pull up call nothing, while a 400 px pull down calls onPullDownToRefresh once and leaves the
 * view refreshing. In BOTH mode, a pull up calls onPullUpToRefresh. Every view built inside a test
 * reports into the calls field.
 */
package com.handmark.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    /**
     * JUnit creates a new instance for each test method, so each test starts with an empty list.
     * Within one test, the second view's "up" lands at index 1, after the first view's "down".
     */
    private final List<String> calls = new ArrayList<String>();

    private PullToRefreshListView listView(PullToRefreshBase.Mode mode) {
        PullToRefreshListView view = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        view.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        view.setMode(mode);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        // The three short rows fill less than 800 px, so the list is at its top and its end at
        // once, which lets a pull start in either direction.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    /**
     * Ten moves split the distance evenly, so from 100 to 500 each step is 40 px. The up event
     * comes at toY, 120 ms after the down.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** A long pull down at the top refreshes; a short one does not; pull-up needs Mode.BOTH. */
    @Test
    public void pullsCallTheListenerAsTheModeAllows() {
        PullToRefreshListView view = listView(PullToRefreshBase.Mode.PULL_FROM_START);
        // 100 to 140 is only a 40 px pull, too short to refresh. 700 to 300 is a pull up, which
        // PULL_FROM_START does not allow.
        drag(view, 100, 140);
        drag(view, 700, 300);
        assertEquals(new ArrayList<String>(), calls);

        // A 400 px pull down refreshes: exactly one "down" call, and the view stays refreshing
        // until onRefreshComplete.
        drag(view, 100, 500);
        assertEquals(1, calls.size());
        assertEquals("down", calls.get(0));
        assertTrue(view.isRefreshing());
        view.onRefreshComplete();

        PullToRefreshListView both = listView(PullToRefreshBase.Mode.BOTH);
        drag(both, 700, 300);
        assertEquals("up", calls.get(1));
    }

    /** setRefreshing() calls the listener as a pull down would, once the main thread runs. */
    @Test
    public void setRefreshingCallsTheListener() {
        PullToRefreshListView view = listView(PullToRefreshBase.Mode.BOTH);
        // In BOTH mode, setRefreshing with no arguments still leads to onPullDownToRefresh, which
        // becomes the single recorded call at index 0.
        view.setRefreshing();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());
        assertEquals("down", calls.get(0));
    }
}
