/*
 * Click handler for the confirm button of a PromptDialog: it dismisses the dialog, then passes the
 * current text of nameEdit and the birthday field to updateUserInfo on the activity.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

final class ConfirmSaveClickListener implements View.OnClickListener{
	
	private UserInfoActivity activity;
	private PromptDialog dialog;
	
	ConfirmSaveClickListener(UserInfoActivity activity, PromptDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.updateUserInfo(activity.nameEdit.getText().toString(), activity.birthday);
	}
	
}
