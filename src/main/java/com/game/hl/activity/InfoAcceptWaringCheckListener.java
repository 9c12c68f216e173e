/*
 * Stores the inverse of the switch in MesUser: checking it turns accept-waring off, and unchecking
 * turns it on.
 */
package com.game.hl.activity;

import android.widget.CompoundButton;

import com.game.hl.data.MesUser;

final class InfoAcceptWaringCheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            MesUser.getInstance().setAcceptWaring(false);
        } else{
            MesUser.getInstance().setAcceptWaring(true);
        }
    }
}
