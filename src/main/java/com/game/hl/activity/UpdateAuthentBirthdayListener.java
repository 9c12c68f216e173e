/*
 * Date picker callback for UpdateAuthentActivity: a date after today is refused with a toast, any
 * other becomes the activity's birthday and is shown in its text field.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.DateSelectCallback;

final class UpdateAuthentBirthdayListener implements DateSelectCallback {
    private UpdateAuthentActivity activity;
    
    UpdateAuthentBirthdayListener(final UpdateAuthentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onDateSelected(final String s) {
        final String f = android.support.v4.app.AppUtils.formatToday("yyyy-MM-dd");
        try {
            // Both strings are parsed with the activity's dateFormat and compared as millisecond
            // times. A parse error is only logged and falls through, so the date is then accepted.
            if (this.activity.dateFormat.parse(s).getTime() > this.activity.dateFormat.parse(f).getTime()) {
                CommonUtils.showToast(this.activity, this.activity.getResources().getString(R.string.date_out));
                return;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        this.activity.birthday = s;
        this.activity.birthdayText.setText((CharSequence)this.activity.birthday);
    }
}
