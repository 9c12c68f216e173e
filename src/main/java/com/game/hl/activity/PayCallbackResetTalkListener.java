package com.game.hl.activity;

import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.manager.BuyGoodManager.OnPayCallBackListener;
import com.game.hl.manager.MesMsgManager;

/**
 * Payment result handler that sets this user's talk state to false on failure and to true on
 * success, then redraws the talk state view. The success toast comes after the redraw.
 */
final class PayCallbackResetTalkListener implements OnPayCallBackListener {
    private ChatActivity activity;

    PayCallbackResetTalkListener(ChatActivity activity) {
        this.activity = activity;
    }

    public final void onFail(String message) {
        MesMsgManager.getInstance().setContactTalkState(activity.userId, false);
        activity.updateTalkStateView();
    }

    public final void onSuccess(String message) {
        MesMsgManager.getInstance().setContactTalkState(activity.userId, true);
        activity.updateTalkStateView();
        Toast.makeText(activity, R.string.continue_success, Toast.LENGTH_SHORT).show();
    }
}
