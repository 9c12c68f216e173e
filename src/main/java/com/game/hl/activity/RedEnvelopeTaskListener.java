package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.RedEnvelopeResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

/**
 * Handles the red envelope reply for RedEnvelopeSendRunnable, following its parent back to the
 * chat activity's sender dialog and balance label.
 */
final class RedEnvelopeTaskListener implements IBeanTaskListener {
	private RedEnvelopeSendRunnable task;

	RedEnvelopeTaskListener(RedEnvelopeSendRunnable task) {
		this.task = task;
	}

	@Override
	public final void onFailure(JSONObject json) {
		// On network failure the dialog closes and a failure toast is shown.
		task.parent.activity.redPacketSender.dismiss();
		CommonUtils.showToast(BaseActivity.mContext, "赠送失败。网络连接不稳定");
	}

	@Override
	public final void onFinish(BaseResponseBean responseBean) {
		// The dialog closes first whatever the outcome. A null response then leaves everything
		// else unchanged.
		task.parent.activity.redPacketSender.dismiss();
		if (responseBean != null) {
			RedEnvelopeResp resp = (RedEnvelopeResp) responseBean;
			// On "200" it shows a toast and logs an event, saves the new wealth and rewrites the
			// balance text. Other codes show resp.msg.
			if (resp.code.equals("200")) {
				CommonUtils.showToast(BaseActivity.mContext, "赠送成功");
				CommonUtils.logEvent(BaseActivity.mContext, "确定赠送按钮点击成功");
				MesUser.getInstance().setWealth(resp.data.wealth);
				task.parent.activity.wealthText.setText("余额：" + MesUser.getInstance().getWealth() + "真心");
			} else {
				CommonUtils.showToast(BaseActivity.mContext, resp.msg);
			}
		}
	}
}
