/*
 * Calls the two birthday pick listeners directly, without the date dialog. Each activity is built
 * but not set up, so the test assigns the date format and the text view the listener writes to,
 * then feeds it date strings made by day. A day after today must raise the date_out toast and
 * leave the activity's values as they were; today or an earlier day is stored and shown.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.game.hl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** A picked birthday is taken up to today; a later day is refused with the "date out" toast. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayCheckTest {

    /**
     * Today moved by offset days, in the yyyy-MM-dd pattern the activities are given, so day(1) is
     * tomorrow and day(0) is today.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    @Test
    public void servantApplicationTakesTodayAndRefusesTomorrow() {
        // get() without setup() does not run onCreate, which is why the fields the listener reads
        // are set by hand below.
        AuthentActivity activity = Robolectric.buildActivity(AuthentActivity.class).get();
        activity.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        activity.birthdayText = new TextView(activity);
        BirthdayPickListener listener = new BirthdayPickListener(activity);

        listener.onDateSelected(day(1));
        assertEquals(activity.getString(R.string.date_out), ShadowToast.getTextOfLatestToast());
        // The refused day leaves birthday unset.
        assertNull(activity.birthday);

        listener.onDateSelected(day(0));
        assertEquals(day(0), activity.birthday);
        assertEquals(day(0), activity.birthdayText.getText().toString());
    }

    @Test
    public void userInfoTakesAPastDayAndRefusesTomorrow() {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).get();
        activity.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        activity.birthText = new TextView(activity);
        // A prior value that a refused pick must leave in place.
        activity.birthText.setText("1990-01-01");
        UserInfoBirthdayListener listener = new UserInfoBirthdayListener(activity);

        listener.onDateSelected(day(1));
        assertEquals(activity.getString(R.string.date_out), ShadowToast.getTextOfLatestToast());
        assertEquals("1990-01-01", activity.birthText.getText().toString());

        listener.onDateSelected("1995-06-30");
        assertEquals("1995-06-30", activity.birthText.getText().toString());
    }
}
