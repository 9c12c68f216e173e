package com.game.hl.activity;

import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.manager.BuyGoodManager.OnPayCallBackListener;
import com.game.hl.manager.MesMsgManager;

/**
 * Payment result handler with the same steps as PayCallbackFailResetSuccessToastListener: on
 * failure it sets the talk state to false, on success to true with a toast, then it redraws the
 * talk state view.
 */
final class PayCallbackFailResetToastListener implements OnPayCallBackListener {
    private ChatActivity activity;

    PayCallbackFailResetToastListener(ChatActivity activity) {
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
