package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

/**
 * The servant confirmed saving the profile: the nickname and location as typed are sent.
 */
final class SaveInfoConfirmListener implements View.OnClickListener {
	private ServantInfoActivity activity;
	private PromptDialog dialog;

	SaveInfoConfirmListener(ServantInfoActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.updateProfile(activity.nameEdit.getText().toString(), activity.locationEdit.getText().toString());
	}
}
