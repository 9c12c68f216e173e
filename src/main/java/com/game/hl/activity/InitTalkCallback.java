/*
 * Easemob login callback. On success it starts the chat with the user id given at construction. On
 * error it logs and passes the shared BaseActivity context to CommonUtils.runOnMainThread, and
 * progress reports are ignored.
 */
package com.game.hl.activity;

import android.util.Log;

import com.easemob.EMCallBack;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;

/**
 * 初始化环信回调接口
 */
final class InitTalkCallback implements EMCallBack {

	private String userId;

	InitTalkCallback(String userId) {
		this.userId = userId;
	}

	@Override
	public final void onSuccess() {
		MesMsgManager.getInstance().startChat(userId);
	}

	@Override
	public final void onError(int arg0, String arg1) {
		Log.i("initTalk", "error");
		CommonUtils.runOnMainThread(BaseActivity.mContext);
	}

	@Override
	public final void onProgress(int arg0, String arg1) {

	}

}
