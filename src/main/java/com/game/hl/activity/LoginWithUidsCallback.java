/*
 * Handles the chat login result the same way as LoginCallback, except that the uids string given
 * at construction is passed on as the "uids" extra to whichever screen opens next. A failure hides
 * the progress indicator and runs the activity's login-failure handling.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;

final class LoginWithUidsCallback implements EMCallBack {
	private SplashContactListListener parent;
	private String uids;

	LoginWithUidsCallback(SplashContactListListener contactListListener2, String uids) {
		this.parent = contactListListener2;
		this.uids = uids;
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
		// The cleared task plus finish() below leave only the newly opened screen on the stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("uids", uids);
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
