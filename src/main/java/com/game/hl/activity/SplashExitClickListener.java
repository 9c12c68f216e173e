/*
 * Exit button handler for a prompt dialog on the splash screen. It dismisses the dialog first and
 * then finishes SplashActivity, so the dialog's window is not left attached to a finished
 * activity.
 */
package com.game.hl.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.game.hl.view.normal.PromptDialog;

/**
 * 对话框退出按钮监听器
 * @ClassName: SplashExitClickListener
 */
final class SplashExitClickListener implements OnClickListener {
	private SplashActivity activity;
	private PromptDialog dialog;

	SplashExitClickListener(SplashActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		// 退出程序
		activity.finish();
	}
}
