/*
 * Stores the inverse of the switch in MesUser: checking it turns accept-shake off, and unchecking
 * turns it on.
 */
package com.game.hl.activity;

import android.widget.CompoundButton;

import com.game.hl.data.MesUser;

final class InfoAcceptShakeCheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            MesUser.getInstance().setAcceptShake(false);
        } else{
            MesUser.getInstance().setAcceptShake(true);
        }
    }
}
