package com.game.hl.activity;

import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.RedEnvelopeResp;
import com.game.hl.entity.requestBean.RedEnvelopeReq;

/**
 * Reads the amount typed into the red packet dialog and sends a red envelope request to the
 * server. The reply goes to RedEnvelopeDialogTaskListener.
 */
final class RedEnvelopeDialogSendRunnable implements Runnable {
    final RedEnvelopeDialogConfirmListener parent;

    RedEnvelopeDialogSendRunnable(RedEnvelopeDialogConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // The typed integer is multiplied by 10 and sent as a string, so "5" becomes "50". Text
        // that is not an integer makes Integer.parseInt throw before any request is built.
        final RedEnvelopeReq req = new RedEnvelopeReq(parent.activity.userId, Integer.parseInt(parent.activity.redPacketSender.amountEdit.getText().toString()) * 10 + "");
        MesDataManager.getInstance().requestData(BaseActivity.mContext, req, RedEnvelopeResp.class, new RedEnvelopeDialogTaskListener(this));
    }
}
