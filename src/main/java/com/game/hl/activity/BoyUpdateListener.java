/*
 * Handles the Umeng update-check result for SetBoyActivity. It shows the library's update dialog
 * when an update exists, and it toasts the outcome when there is no update or the check timed out.
 */
package com.game.hl.activity;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.game.hl.utils.CommonUtils;

/**
 * 男用户更新监听
 */
final class BoyUpdateListener implements UmengUpdateListener {

	private SetBoyActivity activity;

	BoyUpdateListener(SetBoyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Any other status code falls through the switch, and the user gets no feedback.
		switch (updateStatus) {
			case 0: // has update
				UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
				break;
			case 1: // has no update
				CommonUtils.showToast(activity, "当前已是最新版.");
				break;
			case 3: // time out
				CommonUtils.showToast(activity, "连接超时，请稍候重试");
				break;
		}
	}

}
