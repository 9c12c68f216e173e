package com.game.hl.activity;

import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.RedEnvelopeResp;
import com.game.hl.entity.requestBean.RedEnvelopeReq;

/**
 * Parses the red packet amount and requests the red envelope send through MesDataManager.
 * RedEnvelopeTaskListener handles the response.
 */
final class RedEnvelopeSendRunnable implements Runnable {
	final RedEnvelopeConfirmClickListener parent;

	RedEnvelopeSendRunnable(RedEnvelopeConfirmClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		// The amount is sent as ten times the typed integer, so "3" is sent as "30". Input that is
		// not numeric makes parseInt throw NumberFormatException before the request.
		final RedEnvelopeReq req = new RedEnvelopeReq(parent.activity.userId, Integer.parseInt(parent.activity.redPacketSender.amountEdit.getText().toString()) * 10 + "");
		MesDataManager.getInstance().requestData(BaseActivity.mContext, req, RedEnvelopeResp.class, new RedEnvelopeTaskListener(this));
	}
}
