package com.game.hl.activity;

import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.manager.BuyGoodManager.OnPayCallBackListener;
import com.game.hl.manager.MesMsgManager;

/**
 * Payment result handler that records this chat user's talk state in MesMsgManager: false on
 * failure, true on success. It shows a continue-success toast only on success and does not redraw
 * the talk state view.
 */
final class PayCallbackFailNoResetToastListener implements OnPayCallBackListener {
    private ChatActivity activity;

    PayCallbackFailNoResetToastListener(ChatActivity activity) {
        this.activity = activity;
    }

    public final void onFail(String message) {
        MesMsgManager.getInstance().setContactTalkState(activity.userId, false);
    }

    public final void onSuccess(String message) {
        MesMsgManager.getInstance().setContactTalkState(activity.userId, true);
        Toast.makeText(activity, R.string.continue_success, Toast.LENGTH_SHORT).show();
    }
}
