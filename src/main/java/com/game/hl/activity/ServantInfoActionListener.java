package com.game.hl.activity;

import android.content.Intent;

import com.game.hl.popup.BuyInfoListener;
import com.game.hl.utils.LruFileCache;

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
        // With a contact, confirm opens a chat once its talk time is fetched. Without one, the
        // screen closes with result code 1 and an empty intent.
        if (this.activity.contact != null) {
            LruFileCache.openChat(this.activity, this.activity.userId, null);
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
