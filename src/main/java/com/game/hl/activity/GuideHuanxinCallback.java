/*
 * Finishes the nickname step of the guide once the chat login returns. On success it posts a
 * user-info request to the UI thread and hides the progress indicator. It then stores the nickname
 * held by GuideNicknameListener in MesUser, logs the event and sets the "first" preference. Last,
 * it opens MainActivity with isfirstRegister set to true. On error it hides the progress indicator
 * and shows the login-failed dialog.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;

/**
 * 登录到环信的回调函数
 */
final class GuideHuanxinCallback implements EMCallBack {
	private GuideNicknameListener parent;
	
	GuideHuanxinCallback(GuideNicknameListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onSuccess() {
		parent.activity.runOnUiThread(new GuideEnterChatCopyRunnable());
		parent.activity.dissmisProgressHUD();
		MesUser.getInstance().setUser_nname(parent.nickname);
		CommonUtils.logEvent(parent.activity, "开始体验嗨聊点击成功");
		PrefUtils.put("first", true); // 首次注册成功，则将该值设置为true
		Intent intent = new Intent();
		intent.setClass(parent.activity, MainActivity.class);
		intent.putExtra("isfirstRegister", true); // 第一次注册成功，为true
		parent.activity.startActivity(intent);
		parent.activity.overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
		// Finishing after starting MainActivity takes the guide screen out of the back stack.
		parent.activity.finish();
	}
	
	@Override
	public final void onProgress(int progress, String status) {}
	
	@Override
	public final void onError(int code, String message) {
		Log.i("initTalk", "error");
		parent.activity.dissmisProgressHUD();
		GuideActivity.showLoginFailedDialog(parent.activity);
	}
}
