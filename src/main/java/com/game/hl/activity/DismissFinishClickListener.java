/*
 * Same dismiss-then-finish behaviour as for UserInfoActivity, but typed to BaseActivity, so it
 * works with any subclass that shows such a prompt.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

final class DismissFinishClickListener implements View.OnClickListener{
	
	private BaseActivity activity;
	private PromptDialog dialog;
	
	DismissFinishClickListener(BaseActivity activity, PromptDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
	
}
