package com.game.hl.activity;

import com.game.hl.popup.RedPacketListener;
import com.game.hl.utils.CommonUtils;

/**
 * Same flow as RedEnvelopeConfirmClickListener, but the send is done by
 * RedEnvelopeDialogSendRunnable, on the UI thread of the BaseActivity held in mContext.
 */
final class RedEnvelopeDialogConfirmListener implements RedPacketListener {
    /**
     * Package-visible so the send runnable can read the user id and the amount field.
     */
    final ChatActivity activity;

    RedEnvelopeDialogConfirmListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSend() {
        CommonUtils.logEvent(BaseActivity.mContext, "点击确定赠送按钮");
        ((BaseActivity) BaseActivity.mContext).runOnUiThread(new RedEnvelopeDialogSendRunnable(this));
    }
}
