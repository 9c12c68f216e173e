/*
 * Send callback for one recipient that reports that recipient's index to the activity on success;
 * onProgress and onError do nothing, so a failed send never reaches notifySendResult.
 */
package com.game.hl.activity;

import com.easemob.EMCallBack;

/**
 * 群发消息的消息回调
 */
final class GroupSendCallback implements EMCallBack {
	private GroupSendMessageAvtivity activity;
	private int index;
	
	GroupSendCallback(GroupSendMessageAvtivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}
	
	@Override
	public final void onSuccess() {
		activity.notifySendResult(index);
	}
	
	@Override
	public final void onProgress(int progress, String status) {}
	
	@Override
	public final void onError(int code, String message) {}
}
