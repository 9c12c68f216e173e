/*
 * Handles the reply to a password change from ChangePWActivity, replacing the stored credentials
 * with the ones the server returns.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ModifyPwdResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class PasswordChangeCallback implements IBeanTaskListener {
	private ChangePWActivity activity;
	private String password;

	PasswordChangeCallback(ChangePWActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public final void onFailure(JSONObject response) {
		CommonUtils.showToastRes(activity, R.string.changepwd_fail);
		activity.dissmisProgressHUD();
	}

	@Override
	public final void onFinish(BaseResponseBean responseBean) {
		activity.dissmisProgressHUD();
		if (responseBean != null) {
			ModifyPwdResp r = (ModifyPwdResp) responseBean;
			// On 200 the returned uid and token overwrite the saved ones, along with the new
			// password, and then the screen closes. Other codes show the server message and stay
			// open. A null bean only dismisses the HUD.
			if (r.code.equals("200")) {
				MesUser.getInstance().setUid(r.data.uid);
				MesUser.getInstance().setToken(r.data.token);
				MesUser.getInstance().setPassword(password);
				activity.finish();
				
			} else {
				CommonUtils.showToast(activity, r.msg);
			}
		}
	}
}
