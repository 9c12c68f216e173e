/*
 * Resizes the day wheel of a DatePickerHelper when the year wheel moves, using the currently
 * selected month and the new year.
 */
package com.game.hl.view;

import com.game.hl.view.wheelview.NumericWheelAdapter;
import com.game.hl.view.wheelview.WheelChangeListener;

import java.util.List;

final class DayWheelListener implements WheelChangeListener {
	private DatePickerHelper helper;
	
	private List longMonths;
	
	private List shortMonths;
	DayWheelListener(DatePickerHelper helper, List longMonths, List shortMonths) {
		this.helper = helper;
		this.longMonths = longMonths;
		this.shortMonths = shortMonths;
	}
	
	// called when the year wheel changes; updates the number of days
	@Override
	public final void onChanged(int paramInt) {
		// paramInt is the new year item, so item 124 means 2024, a leap year, which gives February
		// 29 days.
		int year = helper.minYear + paramInt;
		// Month items are zero-based, hence the +1 before matching the string lists.
		if (longMonths.contains(String.valueOf(helper.monthWheel.getCurrentItem() + 1)))
			helper.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		else if (shortMonths.contains(String.valueOf(helper.monthWheel.getCurrentItem() + 1)))
			helper.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		else if (((year % 4 == 0) && (year % 100 != 0))
				|| (year % 400 == 0))
			helper.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		else
			helper.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
	}
}
