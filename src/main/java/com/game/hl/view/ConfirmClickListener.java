/*
 * Builds the result string when the picker is confirmed. Each wheel that exists and is visible is
 * read in year, month, day, hour, minute order and stored back into DatePickerHelper's selected
 * fields. Its value is appended with its separator, then the string goes to the callback and the
 * dialog is dismissed.
 */
package com.game.hl.view;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	private DatePickerHelper helper;
	private DateSelectCallback callback;
	
	ConfirmClickListener(DatePickerHelper helper, DateSelectCallback callback) {
		this.helper = helper;
		this.callback = callback;
	}
	
	@Override
	public final void onClick(View v) {
		// builds "yyyy-MM-dd HH:mm" from the visible wheels
		StringBuffer newTime = new StringBuffer();
		if ((helper.yearWheel != null) && (helper.yearWheel.getVisibility() == 0)) {
			// Wheel items count from minYear, so item 116 is 2016.
			helper.selectedYear = helper.yearWheel.getCurrentItem() + helper.minYear;
			newTime.append(helper.selectedYear).append("-");
		}
		if ((helper.monthWheel != null) && (helper.monthWheel.getVisibility() == 0)) {
			// Month items are zero-based, so 1 is added for display, and values below 10 get a
			// leading zero.
			helper.selectedMonth = helper.monthWheel.getCurrentItem();
			if (helper.selectedMonth + 1 < 10)
				newTime.append("0" + (1 + helper.selectedMonth));
			else
				newTime.append(1 + helper.selectedMonth);
		}
		if ((helper.dayWheel != null) && (helper.dayWheel.getVisibility() == 0)) {
			helper.selectedDay = 1 + helper.dayWheel.getCurrentItem();
			if (helper.selectedDay < 10)
				newTime.append("-").append("0" + helper.selectedDay);
			else
				newTime.append("-").append(helper.selectedDay);
		}
		if ((helper.hourWheel != null) && (helper.hourWheel.getVisibility() == 0)) {
			helper.selectedHour = helper.hourWheel.getCurrentItem();
			if (helper.selectedHour < 10)
				newTime.append(" ").append("0" + helper.selectedHour).append(":");
			else
				newTime.append(" ").append(helper.selectedHour).append(":");
		}
		if ((helper.minuteWheel != null) && (helper.minuteWheel.getVisibility() == 0)) {
			helper.selectedMinute = helper.minuteWheel.getCurrentItem();
			newTime.append(
					String.format("%02d", new Object[]{helper.selectedMinute}));
		}
		// Year 2016 with month item 2, day item 4, hour 9 and minute 5 yields "2016-03-05 09:05".
		callback.onDateSelected(newTime.toString());
		helper.dialog.dismiss();
	}
}
