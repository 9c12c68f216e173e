/*
 * Drives SwipeMenuListView with touch events over a three-item ArrayAdapter. The menu creator
 * gives each row two 90 px items. The menu listener records position:index and removes the row's
 * item on index 1, and the row listener records taps. A short drag followed by a tap must yield
 * only a row tap. Then AppRun.swipeDelete opens bob's row and taps delete, which must record 1:1,
 * drop bob from the data and leave two rows.
 */
package com.game.hl.view.swipemenulistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.game.hl.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

    /**
     * The width of each menu item. It is also passed to AppRun.swipeDelete, so the swipe and the
     * tap positions follow the same button size.
     */
    private static final int BUTTON = 90;

    /**
     * One clock for every touch in the test. Each event advances it by 10 ms, so timestamps keep
     * rising across gestures.
     */
    private long time = SystemClock.uptimeMillis();

    private void touch(View view, int action, float x, float y) {
        // Java evaluates arguments left to right, so the down time is the old value and the event
        // time the old value plus 10. For example, starting at 1000 the event carries 1000 and
        // 1010, and time is left at 1010.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time += 10, action, x, y, 0));
        if (action == MotionEvent.ACTION_UP) {
            // lets the list's delayed tap handling run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // Drains everything due on the main looper, so each event's posted work runs before the
        // next event.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chat-list menu: "进入" (index 0) and delete (index 1); deleting removes the row's item. */
    @Test
    public void swipingARowOpenAndTappingDeleteRemovesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> chats = new ArrayList<String>(Arrays.asList("alice", "bob", "carol"));
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, chats);
        final SwipeMenuListView list = new SwipeMenuListView(activity);
        // Both items are 90 px wide, so an open menu spans 180 px. Delete is added second, which
        // makes it index 1 and the rightmost button.
        list.setMenuCreator(new SwipeMenuCreatorListener() {
            @Override
            public void createMenu(SwipeMenu menu) {
                SwipeMenuItem open = new SwipeMenuItem(menu.getContext());
                open.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                open.setWidth(BUTTON);
                open.setTitle("进入");
                open.setDefaultTitleSize();
                open.setDefaultTitleColor();
                menu.addMenuItem(open);
                SwipeMenuItem delete = new SwipeMenuItem(menu.getContext());
                delete.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                delete.setWidth(BUTTON);
                delete.setDeleteIcon();
                menu.addMenuItem(delete);
            }
        });
        // Menu clicks ("position:index") and row taps ("row position") go into one list, so the
        // assertions also check the order in which they happened.
        final List<String> clicks = new ArrayList<String>();
        list.setOnMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, int index) {
                clicks.add(position + ":" + index);
                // On delete, the backing list shrinks and the adapter is notified, which is how
                // getCount drops from 3 to 2.
                if (index == 1) {
                    chats.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicks.add("row " + position);
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // With the list at its top, child 1 is bob's row, and y is its vertical middle.
        View row = list.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        // The touch starts 5 px inside the right edge. The 40 px drag below is shorter than one 90
        // px button.
        float right = list.getWidth() - 5;
        // a short sideways drag springs back shut: a tap on the row is still a row tap
        touch(list, MotionEvent.ACTION_DOWN, right, y);
        touch(list, MotionEvent.ACTION_MOVE, right - 40, y);
        touch(list, MotionEvent.ACTION_UP, right - 40, y);
        touch(list, MotionEvent.ACTION_DOWN, right, y);
        touch(list, MotionEvent.ACTION_UP, right, y);
        // Only the second down/up pair counts as a tap on row 1; the drag before it produced no
        // click of any kind.
        assertEquals(Arrays.asList("row 1"), clicks);

        // swipe "bob" open, then tap the delete button, the rightmost one
        AppRun.swipeDelete(list, y, BUTTON);

        // The swipe added no row tap, and the delete tap reported position 1, index 1.
        assertEquals(Arrays.asList("row 1", "1:1"), clicks);
        assertEquals(Arrays.asList("alice", "carol"), chats);
        // getCount follows the adapter after notifyDataSetChanged: 3 items minus bob leaves 2.
        assertEquals(2, list.getCount());
    }
}
