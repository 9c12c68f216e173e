/*
 * Runnable that shows a prompt dialog saying phone binding failed and asking to check the network;
 * its confirm button just dismisses it.
 */
package com.game.hl.activity;

import com.game.hl.view.normal.PromptDialog;

final class CountdownUiUpdater implements Runnable {
	private BindingActivity activity;

	CountdownUiUpdater(BindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		PromptDialog promptDialog = new PromptDialog(activity, "提示", "绑定手机号失败，检查一下你的网络");
		promptDialog.setSureText("确定");
		promptDialog.setSureListener(new DismissDialogListener(promptDialog));
		promptDialog.show();
	}
}
