/*
 * Click listener for a PromptDialog button that only dismisses the dialog it was built with.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

final class DismissDialogListener implements View.OnClickListener {
	private PromptDialog dialog;

	DismissDialogListener(PromptDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
	}
}
