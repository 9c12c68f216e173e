/*
 * Handles the reply to the application-info request, and a finished reply dismisses the progress
 * HUD. On code 200 it copies the amount and state onto ServantWalletActivity and refreshes the
 * apply view. Code 401 forces a logout, and other codes toast the server message.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.ApplyInfoResp;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 申请信息请求回调
 */
final class WalletApplyInfoListener implements IBeanTaskListener {

	private ServantWalletActivity activity;

	WalletApplyInfoListener(ServantWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinish(BaseResponseBean bean) {
		activity.dissmisProgressHUD();
		if (bean != null) {
			ApplyInfoResp resp = (ApplyInfoResp) bean;
			if (resp.code.equals("200")) {
				activity.applyAmount = resp.data.money;
				// WalletApplyClickListener checks this state, so a server state of "1" or "2"
				// blocks new applications.
				activity.applyStatus = resp.data.state;
				activity.updateApplyView();
			} else if (resp.code.equals("401")) {
				CommonUtils.handleForcedLogout(activity);
			} else {
				CommonUtils.showToast(activity, resp.msg);
			}
		}
	}

	@Override
	public final void onFailure(JSONObject jsonObject) {

	}

}
