/*
 * Checks that MesRadioGroup keeps only one RadioButton checked, including a button nested inside a
 * LinearLayout with TextViews between the buttons. A listener records each reported position, and
 * two clicks must move the check and report their positions in click order.
 */
package com.game.hl.view.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MesRadioGroupTest {

    /** Wallet options: buttons with ids 0..n, divider lines between, one option nested in a layout. */
    @Test
    public void checkingAButtonAnywhereUnchecksTheOtherAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MesRadioGroup group = new MesRadioGroup(activity);
        final List<Integer> selected = new ArrayList<Integer>();
        RadioButton[] buttons = new RadioButton[3];
        // Each button's id equals its loop index 0, 1 or 2. Button 2 is wrapped in a row layout,
        // so the group has to find it below its direct children.
        for (int i = 0; i < 3; i++) {
            buttons[i] = new RadioButton(activity);
            buttons[i].setId(i);
            if (i == 2) {
                LinearLayout row = new LinearLayout(activity);
                row.addView(buttons[i]);
                group.addView(row, -1, -1);
            } else {
                group.addView(buttons[i], -1, -1);
            }
            // Button 0 is checked before the listener is attached, so this initial check is not
            // recorded.
            if (i == 0) {
                buttons[i].setChecked(true);
            }
            // A TextView follows every button, so the children sit in this order: button 0 at 0,
            // text at 1, button 1 at 2, text at 3, row at 4, text at 5. The reported [2, 1]
            // therefore matches the button ids, not these child positions.
            group.addView(new TextView(activity), -1, -1);
        }
        group.setSelectListener(new SelectionListener() {
            @Override
            public void onSelected(int position) {
                selected.add(position);
            }
        });

        buttons[2].performClick();
        assertTrue(buttons[2].isChecked());
        assertFalse(buttons[0].isChecked());
        buttons[1].performClick();
        assertTrue(buttons[1].isChecked());
        assertFalse(buttons[2].isChecked());
        assertFalse(buttons[0].isChecked());
        // Each click is reported exactly once, in the order the buttons were clicked.
        assertEquals("[2, 1]", selected.toString());
    }
}
