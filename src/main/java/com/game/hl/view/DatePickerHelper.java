/*
 * Shows a date and time picker and reports the choice. The constructor fills the selected fields
 * from a yyyy-MM-dd string or the current date, and in both cases takes hour and minute from the
 * current time. show() then builds a DatePickerDialog, sets each wheel the layout contains to
 * those values, and wires listeners that resize the day wheel when the year or month changes.
 * ConfirmClickListener reads the wheels back through the package-visible fields and passes the
 * formatted string to the callback.
 */
package com.game.hl.view;

import android.app.Dialog;
import android.content.Context;

import com.game.hl.R;
import com.game.hl.view.wheelview.NumericWheelAdapter;
import com.game.hl.view.wheelview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public final class DatePickerHelper {
	/**
	 * selectedMonth is zero-based like Calendar.MONTH, while selectedDay is one-based.
	 */
	int selectedYear;
	int selectedMonth;
	int selectedDay;
	int selectedHour;
	int selectedMinute;
	/**
	 * Year wheel items start here, so an item index is the year minus minYear; the range runs up
	 * to maxYear.
	 */
	int minYear = 1900;
	private int maxYear = 2050;
	private Context context;
	private Calendar calendar;
	DatePickerDialog dialog;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	WheelView hourWheel;
	WheelView minuteWheel;

	public DatePickerHelper(Context context, String dateString) {
		this.context = context;
		this.calendar = Calendar.getInstance();
		
		// dateString is expected as yyyy-MM-dd; otherwise the current date is used
		if (dateString != null && !dateString.equals("")) {
			String[] arrStr = dateString.split("-");
			// "2016-03-05" gives year 2016, month 2, day 5; fewer than three parts throws
			// ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException.
			selectedYear = Integer.parseInt(arrStr[0]);
			selectedMonth = Integer.parseInt(arrStr[1]) - 1;
			selectedDay = Integer.parseInt(arrStr[2]);
			
			this.calendar.get(3);
			selectedHour = this.calendar.get(11);
			selectedMinute = this.calendar.get(12);
		} else {
			// Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; 11 and 12 are
			// HOUR_OF_DAY and MINUTE.
			selectedYear = this.calendar.get(1);
			selectedMonth = this.calendar.get(2);
			selectedDay = this.calendar.get(5);
			
			this.calendar.get(3);
			selectedHour = this.calendar.get(11);
			selectedMinute = this.calendar.get(12);
		}
	}
	
	public final void show(DateSelectCallback callback) {
		ConfirmClickListener confirmListener = new ConfirmClickListener(this, callback);
		dialog = new DatePickerDialog(context);
		dialog.hideIcon();
		dialog.setDialogTitle(context.getResources().getString(
				R.string.of_picker_setdate));
		dialog.showDatePickerView();
		dialog.configureNegativeButton();
		dialog.setConfirmListener(confirmListener);
		Dialog datePickerDialog = dialog;
		String[] longMonthArr = {"1", "3", "5", "7", "8", "10", "12"};
		String[] shortMonthArr = {"4", "6", "9", "11"};
		List<String> longMonthList = Arrays.asList(longMonthArr);
		List<String> shortMonthList = Arrays.asList(shortMonthArr);
		// Each wheel is looked up by id and skipped when missing, so the layout may leave any of
		// them out.
		yearWheel = (WheelView) datePickerDialog.findViewById(R.id.year);

		if (yearWheel != null) {
			yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
			yearWheel.configure();
			yearWheel.setLabel("年");
			yearWheel.setCurrentItem(selectedYear - minYear);
		}

		monthWheel = (WheelView) datePickerDialog.findViewById(R.id.month);
		if (monthWheel != null) {
			monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
			monthWheel.configure();
			monthWheel.setLabel("月");
			monthWheel.setCurrentItem(selectedMonth);
		}

		dayWheel = (WheelView) datePickerDialog.findViewById(R.id.day);
		if (dayWheel != null) {
			dayWheel.configure();
			// Day count: months in the long list get 31, months in the short list get 30, February
			// gets 29 in a leap year and 28 otherwise; 2000 is a leap year and 1900 is not.
			if (longMonthList.contains(String.valueOf(selectedMonth + 1)))
				dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
			else if (shortMonthList.contains(String.valueOf(selectedMonth + 1)))
				dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
			else if (((selectedYear % 4 == 0) && (selectedYear % 100 != 0))
					|| (selectedYear % 400 == 0))
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			else
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			dayWheel.setLabel("日");
			dayWheel.setCurrentItem(selectedDay - 1);
		}

		hourWheel = (WheelView) datePickerDialog.findViewById(R.id.hour);
		if (hourWheel != null) {
			hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
			hourWheel.configure();
			hourWheel.setLabel("时");
			hourWheel.setCurrentItem(selectedHour);
		}

		minuteWheel = (WheelView) datePickerDialog.findViewById(R.id.mins);
		if (minuteWheel != null) {
			minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
			minuteWheel.configure();
			minuteWheel.setLabel("分");
			minuteWheel.setCurrentItem(selectedMinute);
		}

		DayWheelListener dayChangeListener = new DayWheelListener(this,
				longMonthList, shortMonthList);
		MonthWheelListener monthChangeListener = new MonthWheelListener(this,
				longMonthList, shortMonthList);
		// The year wheel gets DayWheelListener and the month wheel gets MonthWheelListener; both
		// replace the day wheel's adapter.
		if (yearWheel != null)
			yearWheel.addChangeListener(dayChangeListener);
		if (monthWheel != null) {
			monthWheel.addChangeListener(monthChangeListener);
		}
		dialog.show();
	}
}
