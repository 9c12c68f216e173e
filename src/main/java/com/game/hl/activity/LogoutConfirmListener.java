package com.game.hl.activity;

import android.view.View;

import com.game.hl.utils.CommonUtils;
import com.game.hl.view.normal.PromptDialog;

/**
 * The servant confirmed logging out: the logout request starts and the prompt closes.
 */
final class LogoutConfirmListener implements View.OnClickListener {
	private ServantInfoActivity activity;
	private PromptDialog dialog;

	LogoutConfirmListener(ServantInfoActivity activity, PromptDialog dialog) {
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
