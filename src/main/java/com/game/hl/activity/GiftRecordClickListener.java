/*
 * Opens the gift record screen for the current UI mode: RecordGiftServantActivity when MesUser
 * reports "2", and RecordGiftUserActivity for any other value.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.view.View;

import com.game.hl.data.MesUser;

final class GiftRecordClickListener implements View.OnClickListener {
    private GiftGridActivity activity;

    GiftRecordClickListener(GiftGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // Every value other than "2" leads to the user record screen.
        if (MesUser.getInstance().getIsUserUi().equals("2")) {
            intent.setClass(activity, RecordGiftServantActivity.class);
        } else {
            intent.setClass(activity, RecordGiftUserActivity.class);
        }
        activity.startActivity(intent);
    }
}
