/*
 * Handles the server reply to an authentication application made from AuthentActivity. On success
 * it saves the applicant's state in preferences. Most outcomes close the screen.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ServantApplyResp;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;

import org.json.JSONObject;

final class ApplyResponseListener implements IBeanTaskListener {
	private AuthentActivity activity;
	private String qq;

	ApplyResponseListener(AuthentActivity activity, String qq) {
		this.activity = activity;
		this.qq = qq;
	}

	/**
	 * A transport failure shows the failure toast and closes the screen; the progress HUD is
	 * dismissed last.
	 */
	@Override
	public final void onFailure(JSONObject response) {
		CommonUtils.showToastRes(activity, R.string.authent_fail);
		activity.finish();
		activity.dissmisProgressHUD();
	}

	@Override
	public final void onFinish(BaseResponseBean responseBean) {
		activity.dissmisProgressHUD();
		if (responseBean != null) {
			ServantApplyResp r = (ServantApplyResp) responseBean;
			// Only code 200 stores auth_state "1", the activity's gender and the qq given at
			// construction. Code 401 logs the user out without finishing here, and any other code
			// shows the server message and closes. A null bean only dismisses the HUD.
			if (r.code.equals("200")) {
				PrefUtils.put("auth_state", "1");
				PrefUtils.put("sex", activity.gender);
				PrefUtils.put("qq", qq);
				CommonUtils.showToastRes(activity, R.string.authent_success);
				activity.finish();
			} else if (r.code.equals("401")) {
				CommonUtils.handleForcedLogout(activity);
			} else {
				CommonUtils.showToast(activity, r.msg);
				activity.finish();
			}
		}
	}
}
