/*
 * Handles the server reply to a data submission made from MyVipActivity: a failure or any other
 * non-"200" code shows a toast, and code "401" triggers a forced logout, with the progress HUD
 * dismissed on every path.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ServantApplyResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class ApplyResultListener implements IBeanTaskListener {
	private MyVipActivity activity;

	ApplyResultListener(MyVipActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFailure(JSONObject ret) {
		CommonUtils.showToast(activity, "提交资料失败");
		activity.dissmisProgressHUD();
	}

	@Override
	public final void onFinish(BaseResponseBean bean) {
		// The HUD is hidden before the null check, so a null bean still clears it but shows
		// nothing.
		activity.dissmisProgressHUD();
		if (bean != null) {
			ServantApplyResp resp = (ServantApplyResp) bean;
			if (resp.code.equals("200")) {
				CommonUtils.showToast(activity, "提交资料成功");
			} else if (resp.code.equals("401")) {
				CommonUtils.handleForcedLogout(activity);
			} else {
				CommonUtils.showToast(activity, resp.msg);
			}
		}
	}
}
