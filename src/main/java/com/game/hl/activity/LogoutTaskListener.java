/*
 * Completes logout after the server request whatever the outcome. A failure, a 200 code or any
 * other code each clear the local user session, log out of MesMsgManager and restart at
 * SplashActivity. Only a null response bean skips this, after the progress HUD is hidden.
 */
package com.game.hl.activity;

import android.content.Intent;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.LogoutResp;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class LogoutTaskListener implements IBeanTaskListener {
	
	private BaseActivity activity;
	LogoutTaskListener(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFailure(JSONObject jsonObject) {
		CommonUtils.clearUserSession();
		MesMsgManager.getInstance().logOut();
		Intent intent = new Intent();
		intent.setClass(activity, SplashActivity.class);
		// NEW_TASK combined with CLEAR_TASK clears the whole back stack, so Back cannot return to
		// a logged-in screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		// Here the HUD is hidden last, while onFinish hides it before looking at the response.
		activity.dissmisProgressHUD();
	}
	
	@Override
	public void onFinish(BaseResponseBean responseBean) {
		activity.dissmisProgressHUD();
		if (responseBean == null)
			return;
		LogoutResp resp = (LogoutResp) responseBean;
		if (resp.code.equals("200")) {
			CommonUtils.clearUserSession();
			MesMsgManager.getInstance().logOut();
			Intent intent = new Intent();
			intent.setClass(activity, SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
		} else {
			CommonUtils.clearUserSession();
			MesMsgManager.getInstance().logOut();
			Intent intent = new Intent();
			intent.setClass(activity, SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
		}
		
	}
	
}
