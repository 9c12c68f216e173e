/*
 * Confirm button of the delete-contacts prompt. It passes the stored text to the activity's
 * deleteContact, then dismisses the dialog.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

/**
 * 删除联系人点击确认监听
 */
final class ServantLinkmanConfirmClickListener implements View.OnClickListener {

	private ServantLinkmanActivity activity;
	private String text;
	private PromptDialog dialog;

	ServantLinkmanConfirmClickListener(ServantLinkmanActivity activity, String text, PromptDialog dialog) {
		this.activity = activity;
		this.text = text;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		activity.deleteContact(text);
		dialog.dismiss();
	}

}
