package com.game.hl.activity;

import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.manager.BuyGoodManager.OnPayCallBackListener;
import com.game.hl.manager.MesMsgManager;

/**
 * Payment result handler that records this chat user's talk state: false on failure, true on
 * success. Both outcomes then redraw the talk state view, and a success toast is shown before that
 * redraw.
 */
final class PayCallbackFailResetSuccessToastListener implements OnPayCallBackListener {
    private ChatActivity activity;

    PayCallbackFailResetSuccessToastListener(ChatActivity activity) {
        this.activity = activity;
    }

    public final void onFail(String message) {
        MesMsgManager.getInstance().setContactTalkState(activity.userId, false);
        activity.updateTalkStateView();
    }

    public final void onSuccess(String message) {
        MesMsgManager.getInstance().setContactTalkState(activity.userId, true);
        Toast.makeText(activity, R.string.continue_success, Toast.LENGTH_SHORT).show();
        activity.updateTalkStateView();
    }
}
