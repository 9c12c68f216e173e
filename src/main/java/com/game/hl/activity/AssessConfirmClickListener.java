/*
 * Confirm button of the delete prompt. It closes the dialog, shows the progress HUD and asks the
 * activity to delete the given impressions.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

/**
 * The servant confirmed deleting the selected impressions (ids joined by commas).
 */
final class AssessConfirmClickListener implements View.OnClickListener {
	private ServantEvaluateActivity activity;
	/**
	 * The comma-joined impression ids, for example "3,8".
	 */
	private String ids;
	private PromptDialog dialog;

	AssessConfirmClickListener(ServantEvaluateActivity activity, String ids, PromptDialog dialog) {
		this.activity = activity;
		this.ids = ids;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		activity.showProgressHUD("");
		activity.deleteAssess(ids);
	}
}
