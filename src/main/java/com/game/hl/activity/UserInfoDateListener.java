/*
 * Receives a picked date string and stores it as the UserInfoActivity birthday, showing it in
 * birthText, unless it is later than the date from AppUtils.formatToday.
 */
package com.game.hl.activity;

import android.support.v4.app.AppUtils;

import com.game.hl.R;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.DateSelectCallback;

final class UserInfoDateListener implements DateSelectCallback{
	
	private UserInfoActivity activity;
	
	UserInfoDateListener(UserInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDateSelected(String str) {

    	String dateTime = AppUtils.formatToday("yyyy-MM-dd");
        // Both strings are parsed with activity.dateFormat; a parse failure is only printed, so
        // the date is then stored without the check.
        try {
			if(activity.dateFormat.parse(str).getTime()>activity.dateFormat.parse(dateTime).getTime()) {
				CommonUtils.showToast(activity, activity.getResources().getString(R.string.date_out));
				return;
			}
		} catch (Exception e) {e.printStackTrace();}
        activity.birthday=str;
		activity.birthText.setText(str);
		
	}
	
}
