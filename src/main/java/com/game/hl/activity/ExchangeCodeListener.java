/*
 * Reports the result of an exchange-code request after dismissing the activity's progress HUD.
 * Toasts go through the shared BaseActivity.mContext rather than the activity. Code "200" shows
 * success, and any other code shows the server's msg, with no separate logout branch. A null
 * response shows nothing.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ExchangeCodeResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class ExchangeCodeListener implements IBeanTaskListener {
	private ExchangeCodeActivity activity;

	ExchangeCodeListener(ExchangeCodeActivity paramExchangeCodeActivity) {
		this.activity = paramExchangeCodeActivity;
	}

	public void onFailure(JSONObject paramJSONObject) {
		this.activity.dissmisProgressHUD();
		 CommonUtils.showToast(BaseActivity.mContext, "兑换失败");
	}

	public void onFinish(BaseResponseBean paramBaseResponseBean) {
		this.activity.dissmisProgressHUD();
		ExchangeCodeResp resp = (ExchangeCodeResp) paramBaseResponseBean;
		if (resp != null ) {
			if (resp.code.equals("200")) {
				CommonUtils.showToast(BaseActivity.mContext, "兑换成功");
			} else {
				CommonUtils.showToast(BaseActivity.mContext, resp.msg);
			}
		}
	}
}
