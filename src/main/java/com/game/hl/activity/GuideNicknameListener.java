/*
 * Handles the response to the nickname update in the guide. A 200 code starts the chat login with
 * a GuideHuanxinCallback that later reads this listener's activity and nickname. A 401 code forces
 * logout, and other codes show the server message.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.UpdateUserInfoResp;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 完善昵称的请求回调
 */
final class GuideNicknameListener implements IBeanTaskListener {
	/**
	 * Both fields are read later by GuideHuanxinCallback, so they stay fixed once this listener is
	 * built.
	 */
	final GuideActivity activity;
	final String nickname;
	
	GuideNicknameListener(GuideActivity activity, String nickname) {
		this.activity = activity;
		this.nickname = nickname;
	}
	
	@Override
	public final void onFailure(JSONObject result) {
		activity.dissmisProgressHUD();
	}
	
	@Override
	public final void onFinish(BaseResponseBean response) {
		activity.dissmisProgressHUD();
		
		if (response != null) {
			UpdateUserInfoResp resq = (UpdateUserInfoResp) response;
			if (resq.code.equals("200")) {
				// 登录到环信
				MesMsgManager.getInstance().logintoHuanxin(new GuideHuanxinCallback(this));
			} else if (resq.code.equals("401")) {
				activity.dissmisProgressHUD();
				CommonUtils.handleForcedLogout(activity);
			} else {
				activity.dissmisProgressHUD();
				CommonUtils.showToast(activity, resq.msg);
			}
		}
	}
}
