/*
 * Checks a date chosen in the picker for AuthentActivity and stores it as the birthday unless it
 * is later than today.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.DateSelectCallback;

final class BirthdayPickListener implements DateSelectCallback {
	private AuthentActivity activity;

	BirthdayPickListener(AuthentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSelected(final String selectedDate) {
		String nowDate = android.support.v4.app.AppUtils.formatToday("yyyy-MM-dd");
		try {
			// Both strings are parsed with the activity's dateFormat. Today itself passes because
			// the test is strictly greater. A parse error is only printed, so the date is still
			// accepted.
			if (activity.dateFormat.parse(selectedDate).getTime() > activity.dateFormat.parse(nowDate).getTime()) {
				CommonUtils.showToast(activity, activity.getResources().getString(R.string.date_out));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.birthday = selectedDate;
		activity.birthdayText.setText(activity.birthday);
	}
}
