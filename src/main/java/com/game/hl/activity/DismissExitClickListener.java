/*
 * Click handler that dismisses a PromptDialog and then finishes UserInfoActivity, closing the
 * screen without saving anything.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

final class DismissExitClickListener implements View.OnClickListener{
	
	private UserInfoActivity activity;
	private PromptDialog dialog;
	
	DismissExitClickListener(UserInfoActivity activity, PromptDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
	
}
