/*
 * Copies the speaker switch state, not inverted, into both the MesUser speaker flag and the
 * activity's chatOptions use-speaker setting, so the stored setting and the chat options change
 * together.
 */
package com.game.hl.activity;

import android.widget.CompoundButton;

import com.game.hl.data.MesUser;

final class InfoSpeakerCheckListener implements CompoundButton.OnCheckedChangeListener {
    private InfoActivity activity;
    
    InfoSpeakerCheckListener(InfoActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            MesUser.getInstance().setSpeaker(true);
            activity.chatOptions.setUseSpeaker(true);
        } else{
            MesUser.getInstance().setSpeaker(false);
            activity.chatOptions.setUseSpeaker(false);
        }
    }
}
