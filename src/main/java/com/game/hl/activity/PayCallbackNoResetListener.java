package com.game.hl.activity;

import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.manager.BuyGoodManager.OnPayCallBackListener;
import com.game.hl.manager.MesMsgManager;

/**
 * Payment result handler that leaves the talk state alone on failure and only redraws the view. On
 * success it sets the state to true, redraws, then toasts through BaseActivity.mContext.
 */
final class PayCallbackNoResetListener implements OnPayCallBackListener {
    private ChatActivity activity;

    PayCallbackNoResetListener(ChatActivity activity) {
        this.activity = activity;
    }

    public final void onFail(String message) {
        activity.updateTalkStateView();
    }

    public final void onSuccess(String message) {
        MesMsgManager.getInstance().setContactTalkState(activity.userId, true);
        activity.updateTalkStateView();
        Toast.makeText(BaseActivity.mContext, R.string.continue_success, Toast.LENGTH_SHORT).show();
    }
}
