/*
 * Callback of the Easemob login started before a chat. On success it opens the chat with userId,
 * on error it logs and calls CommonUtils.runOnMainThread with BaseActivity.mContext, and progress
 * is ignored.
 */
package com.game.hl.activity;

import android.util.Log;

import com.easemob.EMCallBack;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;

final class UserLinkmanTalkCallback implements EMCallBack{
	
	private String userId;
	UserLinkmanTalkCallback(String userId){
		this.userId = userId;
	}
	
	@Override
	public void onError(int arg0, String arg1) {
		Log.i("initTalk", "error");
		CommonUtils.runOnMainThread(BaseActivity.mContext);
	} 

	@Override
	public void onProgress(int arg0, String arg1) {
		
	}

	@Override
	public void onSuccess() {
		MesMsgManager.getInstance().startChat(userId);
	}
}
