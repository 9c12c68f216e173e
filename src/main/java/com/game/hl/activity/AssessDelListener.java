/*
 * Handles the result of the impression delete request. Both outcomes hide the progress HUD. Code
 * 200 toasts success and lets the activity drop the items, 401 forces a logout, and any other code
 * toasts the server's message.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.AssessDelResp;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

/**
 * Deleting the selected impressions: on 200 they leave the list and edit mode ends.
 */
final class AssessDelListener implements IBeanTaskListener {
	private ServantEvaluateActivity activity;

	AssessDelListener(ServantEvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(JSONObject obj) {
		activity.dissmisProgressHUD();
		CommonUtils.showToast(activity, "删除失败");
	}

	@Override
	public final void onFinish(BaseResponseBean result) {
		activity.dissmisProgressHUD();
		// A null result only hides the HUD, with no toast.
		if (result == null) {
			return;
		}
		AssessDelResp resp = (AssessDelResp) result;
		if ("200".equals(resp.code)) {
			CommonUtils.showToast(activity, "删除成功");
			activity.onAssessDeleted();
		} else if ("401".equals(resp.code)) {
			CommonUtils.handleForcedLogout(activity);
		} else {
			CommonUtils.showToast(activity, resp.msg);
		}
	}
}
