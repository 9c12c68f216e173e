/*
 * Click listener of a prompt dialog's button. It only dismisses the dialog it was given at
 * construction.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

/**
 * 对话框的退出按钮事件监听器
 */
final class GuideReloginDismissListener implements View.OnClickListener {
	private PromptDialog dialog;
	
	GuideReloginDismissListener(PromptDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
