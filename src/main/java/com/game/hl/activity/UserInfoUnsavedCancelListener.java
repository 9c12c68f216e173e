/*
 * Click handler that only dismisses the PromptDialog passed in; it touches no other state of the
 * user info screen.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

final class UserInfoUnsavedCancelListener implements android.view.View.OnClickListener {
	private PromptDialog dialog;

	UserInfoUnsavedCancelListener(PromptDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
