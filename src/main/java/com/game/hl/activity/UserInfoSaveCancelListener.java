/*
 * Cancel button of a prompt dialog on the user info screen; a click only dismisses the dialog it
 * was built with.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

final class UserInfoSaveCancelListener implements View.OnClickListener{
	
	private PromptDialog dialog;
	
	UserInfoSaveCancelListener(PromptDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
