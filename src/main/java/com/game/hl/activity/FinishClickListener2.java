package com.game.hl.activity;

import android.view.View;

/**
 * Closes the user agreement screen when clicked.
 */
final class FinishClickListener2 implements View.OnClickListener{
	
	private UserAgreementActivity activity;
	FinishClickListener2(UserAgreementActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
