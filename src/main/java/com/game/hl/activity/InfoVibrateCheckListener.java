/*
 * Copies the vibrate switch state, not inverted, into both the MesUser shake flag and the
 * activity's chatOptions notice-by-vibrate setting, so the stored setting and the chat options
 * change together.
 */
package com.game.hl.activity;

import android.widget.CompoundButton;

import com.game.hl.data.MesUser;

final class InfoVibrateCheckListener implements CompoundButton.OnCheckedChangeListener {
    private InfoActivity activity;
    
    InfoVibrateCheckListener(InfoActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            MesUser.getInstance().setShake(true);
            activity.chatOptions.setNoticedByVibrate(true);
        } else{
            MesUser.getInstance().setShake(false);
            activity.chatOptions.setNoticedByVibrate(false);
        }
    }
}
