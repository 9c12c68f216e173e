/*
 * Click handler for the report confirmation button: it closes the given prompt dialog first, then
 * shows a short success toast on ShowBeautyActivity; no request is sent from here.
 */
package com.game.hl.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.game.hl.view.normal.PromptDialog;

/**
 * 确定举报事件监听器
 * @ClassName: ReportSuccessClickListener
 */
final class ReportSuccessClickListener implements OnClickListener {
	private ShowBeautyActivity activity;
	private PromptDialog dialog;

	ReportSuccessClickListener(ShowBeautyActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		Toast.makeText(activity, "举报成功", Toast.LENGTH_SHORT).show();
	}
}
