/*
 * Result callback for the purchase that starts when a press-to-talk happens on a contact who
 * cannot talk yet. Failure sets the contact's talk state to false. Success sets it to true, shows
 * a continue-success toast and refreshes the talk-state view.
 */
package com.game.hl.activity;

import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.manager.BuyGoodManager;
import com.game.hl.manager.MesMsgManager;

final class VoicePayCallback implements BuyGoodManager.OnPayCallBackListener {

    private VoiceTouchListener touchListener;

    VoicePayCallback(VoiceTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public final void onFail(String orderId) {
        MesMsgManager.getInstance().setContactTalkState(touchListener.activity.userId, false);
    }

    @Override
    public final void onSuccess(String orderId) {
        MesMsgManager.getInstance().setContactTalkState(touchListener.activity.userId, true);
        Toast.makeText(touchListener.activity, R.string.continue_success, Toast.LENGTH_SHORT).show();
        touchListener.activity.updateTalkStateView();
    }
}
