/*
 * Handles the result of the chat login started from the splash contact-list flow. On error it
 * hides the progress indicator and hands off to the activity's login-failure handling. On success
 * it opens either the voice guide or the main screen, with an empty "uids" extra.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;

final class LoginCallback implements EMCallBack {
	private SplashContactListListener parent;

	LoginCallback(SplashContactListListener contactListListener2) {
		this.parent = contactListListener2;
	}

	@Override
	public void onError(int arg0, String err) {// 环信登录出错时处理
		Log.i("initTalk", "error");
		parent.activity.dissmisProgressHUD();
		// 处理登录失败情况
		parent.activity.handleLoginFailure(parent.activity);
	}

	@Override
	public void onProgress(int arg0, String arg1) {
	}

	@Override
	public void onSuccess() {// 环信登录成功时进入主界面

		parent.activity.dissmisProgressHUD();
		CommonUtils.logEvent(BaseActivity.mContext, "登录成功");
		Intent intent = new Intent();
		// NEW_TASK with CLEAR_TASK removes the splash and any older activities from the stack, so
		// back cannot return to them.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("uids", "");
		// The user is sent to the guide until the guide_find_servant preference becomes true.
		if (!PrefUtils.getBoolean("guide_find_servant")) {
			// 引导找男神
			intent.setClass(parent.activity, VoiceGuideActivity.class);
		} else {
			intent.setClass(parent.activity, MainActivity.class);
		}
		parent.activity.startActivity(intent);
		parent.activity.finish();
	}
}
