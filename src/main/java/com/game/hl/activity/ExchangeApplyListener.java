/*
 * Handles the reply to an exchange application sent from ServantWalletActivity, and both callbacks
 * dismiss the progress HUD. On code 200 it stores the returned balance on the shared MesUser and
 * marks the application as status "1". It then refreshes the apply view, saves the entered account
 * and name in preferences, toasts success and closes the screen. Code 401 forces a logout, and
 * other codes toast the server message.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ExchangeApplyResp;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;

import org.json.JSONObject;

/**
 * 申请兑换请求回调
 */
final class ExchangeApplyListener implements IBeanTaskListener {

	private ServantWalletActivity activity;

	ExchangeApplyListener(ServantWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinish(BaseResponseBean bean) {
		activity.dissmisProgressHUD();
		if (bean != null) {
			ExchangeApplyResp resp = (ExchangeApplyResp) bean;
			if (resp.code.equals("200")) {
				MesUser.getInstance().setMoney(resp.data.money);
				// WalletApplyClickListener treats status "1" as under review, so this blocks a
				// second application from the same screen.
				activity.applyStatus = "1";
				activity.updateApplyView();
				PrefUtils.putValue("wallet_pay_account", (Object) activity.payAccountEdit.getText().toString());
				PrefUtils.putValue("wallet_pay_name", (Object) activity.payNameEdit.getText().toString());
				CommonUtils.showToastRes(activity, R.string.exchangeapply_success);
				activity.finish();
			} else if (resp.code.equals("401")) {
				CommonUtils.handleForcedLogout(activity);
			} else {
				CommonUtils.showToast(activity, resp.msg);
			}
		}
	}

	@Override
	public final void onFailure(JSONObject jsonObject) {
		// On failure the screen stays open with its fields intact, so the user can retry.
		CommonUtils.showToastRes(activity, R.string.exchangeapply_fail);
		activity.dissmisProgressHUD();
	}

}
