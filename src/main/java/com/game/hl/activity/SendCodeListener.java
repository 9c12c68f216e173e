/*
 * Handles the send-verification-code response. Success blocks further sends and starts the
 * countdown timer, whose ticks run CheckCodeCountdownTask. A 401 code forces logout, other codes
 * show the server message, and a failed request shows "发送失败".
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.SendCodeResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 发送验证码的网络请求回调
 */
final class SendCodeListener implements IBeanTaskListener {
	private GetCheckCodeActivity activity;
	
	SendCodeListener(GetCheckCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFailure(JSONObject result) {
		CommonUtils.showToast(activity, "发送失败");
		activity.dissmisProgressHUD();
	}
	
	@Override
	public final void onFinish(BaseResponseBean response) {
		activity.dissmisProgressHUD();
		
		if (response != null) {
			SendCodeResp resq = (SendCodeResp) response;
			if (resq.code.equals("200")) {
				CommonUtils.showToast(activity, "验证码已经发送");
				// Sending stays blocked until the countdown ends; the schedule below runs
				// countdownTask after 1000 ms and then every 1000 ms.
				activity.canSendCode = false;
				// 开始倒计时
				activity.countdownTimer.schedule(activity.countdownTask, 1000, 1000);
			} else if (resq.code.equals("401")) {
				CommonUtils.handleForcedLogout(activity);
			} else {
				CommonUtils.showToast(activity, resq.msg);
			}
		}
	}
}
