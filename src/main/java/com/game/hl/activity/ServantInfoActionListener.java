package com.game.hl.activity;

import android.content.Intent;

import com.game.hl.manager.MesMsgManager;
import com.game.hl.popup.BuyInfoListener;

/**
 * Handles the BuyInfoListener prompt. Both buttons reset voice playback first.
 */
final class ServantInfoActionListener implements BuyInfoListener {
    private LookServantInfoActivity activity;

    ServantInfoActionListener(LookServantInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSure() {
        this.activity.resetVoice();
        // With a contact, confirm opens a chat. Without one, the screen closes with result code 1
        // and an empty intent.
        if (this.activity.contact != null) {
            MesMsgManager.getInstance().startChat(this.activity.userId);
        } else {
            Intent mIntent = new Intent();
            this.activity.setResult(1, mIntent);
            this.activity.finish();
        }
    }

    @Override
    public final void onCancel() {
        this.activity.resetVoice();
    }
}
