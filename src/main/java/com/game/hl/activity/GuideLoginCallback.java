/*
 * Chat-login callback bound to GuideActivity. On success it posts a user-info request to the UI
 * thread, hides the progress indicator, logs the event and sets the "first" preference. It then
 * opens MainActivity with isfirstRegister set to true and finishes the guide. On error it hides
 * the progress indicator and shows the login-failed dialog.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;
import com.game.hl.R;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;

final class GuideLoginCallback implements EMCallBack {
	private GuideActivity activity;
	
	GuideLoginCallback(GuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess() {
		activity.runOnUiThread(new GuideEnterChatRunnable()); // 主线程请求用户信息
		activity.dissmisProgressHUD();
		CommonUtils.logEvent(activity, "开始体验嗨聊点击成功");
		PrefUtils.put("first", true);
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		intent.putExtra("isfirstRegister", true); // 首次注册，为true
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		activity.finish();
	}
	
	@Override
	public final void onProgress(int progress, String status) {}
	
	@Override
	public final void onError(int code, String message) {
		Log.i("initTalk", "error");
		activity.dissmisProgressHUD();
		GuideActivity.showLoginFailedDialog(activity);
	}
}
