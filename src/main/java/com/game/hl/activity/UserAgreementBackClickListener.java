/*
 * Finishes the held UserAgreementActivity on any click, so the agreement screen closes and the
 * previous screen shows.
 */
package com.game.hl.activity;

import android.view.View;

/**
 * Closes the user agreement screen when clicked.
 */
final class UserAgreementBackClickListener implements View.OnClickListener{
	
	private UserAgreementActivity activity;
	UserAgreementBackClickListener(UserAgreementActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
