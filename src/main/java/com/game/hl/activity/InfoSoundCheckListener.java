/*
 * Copies the sound switch state, not inverted, into both the MesUser waring flag and the
 * activity's chatOptions notice-by-sound setting, so the stored setting and the chat options
 * change together.
 */
package com.game.hl.activity;

import android.widget.CompoundButton;

import com.game.hl.data.MesUser;

final class InfoSoundCheckListener implements CompoundButton.OnCheckedChangeListener {
    private InfoActivity activity;
    
    InfoSoundCheckListener(InfoActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            MesUser.getInstance().setWaring(true);
            activity.chatOptions.setNoticeBySound(true);
        } else{
            MesUser.getInstance().setWaring(false);
            activity.chatOptions.setNoticeBySound(false);
        }
    }
}
