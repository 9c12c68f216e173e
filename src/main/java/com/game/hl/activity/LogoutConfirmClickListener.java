/*
 * Confirm handler for the logout prompt: it starts the activity's logout, records a logEvent and
 * then dismisses the dialog.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.utils.CommonUtils;
import com.game.hl.view.normal.PromptDialog;

final class LogoutConfirmClickListener implements View.OnClickListener{

	private UserInfoActivity activity;
	private PromptDialog dialog;

	LogoutConfirmClickListener(UserInfoActivity activity, PromptDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.logout();
		CommonUtils.logEvent(activity, "退出登录点击成功");
		dialog.dismiss();
	}

}
