/*
 * Handles the reply to a verification-code request from BindingActivity and starts the resend
 * countdown on success.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.SendCodeResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class SendCodeCallback implements IBeanTaskListener {
	private BindingActivity activity;
	
	SendCodeCallback(BindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(JSONObject response) {
		CommonUtils.showToast(activity, "发送失败");
		activity.dissmisProgressHUD();
	}

	@Override
	public void onFinish(BaseResponseBean responseBean) {
		activity.dissmisProgressHUD();
		if (responseBean != null) {
			SendCodeResp r = (SendCodeResp) responseBean;
			if (r.code.equals("200")) {
				CommonUtils.showToastRes(activity, R.string.send_regist_code_success);
				activity.canSendCode =false;
				// Ticks begin after one second and repeat every second. Timer.schedule throws
				// IllegalStateException if this task was already scheduled or the timer was
				// cancelled.
				activity.timer.schedule(activity.countdownTask, 1000, 1000);
			} else {
				CommonUtils.showToast(activity, r.msg);
			}
		}
	}
}
