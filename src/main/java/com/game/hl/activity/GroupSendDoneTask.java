/*
 * Runnable that closes the group send screen with a success toast, but only when its index is the
 * last receiver's.
 */
package com.game.hl.activity;

import android.widget.Toast;

/**
 * 群发消息的完成任务
 */
final class GroupSendDoneTask implements Runnable {
	private GroupSendMessageAvtivity activity;
	private int index;
	
	GroupSendDoneTask(GroupSendMessageAvtivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}
	
	@Override
	public final void run() {
		// 全部发送完成并关闭此Activity
		if (index == activity.receiverUids.size() - 1) {
			// With three receivers, only index 2 reaches here; earlier indexes do nothing.
			Toast.makeText(activity, "发送成功了", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
