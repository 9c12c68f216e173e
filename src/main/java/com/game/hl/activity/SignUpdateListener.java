/*
 * Handles the reply to a sign update, and both callbacks dismiss the progress HUD. On code 200 it
 * stores the new sign on the shared MesUser and closes the activity. Code 401 forces a logout,
 * while other codes and failures show a toast.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.UpdateServantResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 个人简介请求回调
 */
final class SignUpdateListener implements IBeanTaskListener {

	private ServantSignActivity activity;
	private String sign;

	SignUpdateListener(ServantSignActivity activity, String sign) {
		this.activity = activity;
		this.sign = sign;
	}

	@Override
	public final void onFinish(BaseResponseBean bean) {
		activity.dissmisProgressHUD();
		if (bean != null) {
			UpdateServantResp resp = (UpdateServantResp) bean;
			if (resp.code.equals("200")) {
				// Toasts and the logout use the static BaseActivity.mContext rather than this
				// activity, which finishes just after.
				CommonUtils.showToast(BaseActivity.mContext, "提交个人简介成功");
				MesUser.getInstance().setSign(sign);
				activity.finish();
			} else if (resp.code.equals("401")) {
				CommonUtils.handleForcedLogout(BaseActivity.mContext);
			} else {
				CommonUtils.showToast(BaseActivity.mContext, resp.msg);
			}
		}
	}

	@Override
	public final void onFailure(JSONObject jsonObject) {
		CommonUtils.showToast(BaseActivity.mContext, "提交个人简介失败");
		activity.dissmisProgressHUD();
	}

}
