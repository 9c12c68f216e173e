package com.game.hl.activity;

import android.support.v4.app.AppUtils;

import com.game.hl.R;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.DateSelectCallback;

final class UserInfoBirthdayListener implements DateSelectCallback{
	
	private UserInfoActivity activity;
	
	UserInfoBirthdayListener(UserInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDateSelected(String str) {

    	String dateTime = AppUtils.formatToday("yyyy-MM-dd");
        try {
			// A date later than the one from AppUtils.formatToday is rejected with a toast. If either string fails
			// to parse, the check is skipped and the date is accepted.
			if(activity.dateFormat.parse(str).getTime()>activity.dateFormat.parse(dateTime).getTime()) {
				CommonUtils.showToast(activity,  activity.getResources().getString(R.string.date_out));
				return;
			}
		} catch (Exception e) {e.printStackTrace();}
        // The picked date goes into userName. ConfirmSaveClickListener passes it to updateUserInfo
        // as the second argument.
        activity.birthday=str;
		activity.birthText.setText(str);
		
	}
	
}
