/*
 * Resizes the day wheel when the month wheel moves, reading the year from the year wheel to decide
 * February's length.
 */
package com.game.hl.view;

import com.game.hl.view.wheelview.NumericWheelAdapter;
import com.game.hl.view.wheelview.WheelChangeListener;

import java.util.List;

final class MonthWheelListener implements WheelChangeListener {
	private DatePickerHelper helper;
	
	private List longMonths;
	
	private List shortMonths;
	
	MonthWheelListener(DatePickerHelper helper, List longMonths, List shortMonths) {
		this.helper = helper;
		this.longMonths = longMonths;
		this.shortMonths = shortMonths;
	}
	
	@Override
	public final void onChanged(int paramInt) {
		// Item indexes are zero-based, so item 1 becomes month 2, which is in neither list and
		// goes to the leap-year check.
		paramInt += 1;
		if (longMonths.contains(String.valueOf(paramInt))) {
			helper.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonths.contains(String.valueOf(paramInt))) {
			helper.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else if ((((helper.yearWheel.getCurrentItem() + helper.minYear) % 4 == 0) && ((helper.yearWheel.getCurrentItem() + helper.minYear) % 100 != 0))
				|| ((helper.yearWheel.getCurrentItem() + helper.minYear) % 400 == 0)) {
			// The year is the year item plus minYear; item 100 is 2000, which is divisible by 400,
			// so February gets 29 days.
			helper.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		} else
			helper.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
	}
}
