/*
 * Takes the birthday chosen in the date dialog. It rejects a date after today with a toast;
 * otherwise it stores the text on the activity and shows it in the birthday view.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.DateSelectCallback;

final class AngelBaseInfoBirthdayListener implements DateSelectCallback {
    private AngelBaseInfoActivity activity;

    AngelBaseInfoBirthdayListener(AngelBaseInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * 回调日期
     */
    @Override
    public final void onDateSelected(String date) {
        // Today is turned into text and parsed again with the same dateFormat as the chosen date,
        // so the two values are compared in the same form.
        String today = android.support.v4.app.AppUtils.formatToday("yyyy-MM-dd");
        try {
            if (activity.dateFormat.parse(date).getTime() > activity.dateFormat.parse(today).getTime()) {
                CommonUtils.showToast(activity, activity.getResources().getString(R.string.date_out));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.birthdayText = date;
        activity.birthText.setText(activity.birthdayText);
    }
}
