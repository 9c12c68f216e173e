/*
 * Confirm handler for a delete prompt: it asks UserLinkmanActivity to delete the contact whose id
 * was captured at construction, then dismisses the dialog.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

final class DeleteLinkmanClickListener implements View.OnClickListener{
	
	private UserLinkmanActivity activity;
	private String linkmanId;
	private PromptDialog dialog;
	
	DeleteLinkmanClickListener(UserLinkmanActivity activity, String linkmanId, PromptDialog dialog){
		this.activity = activity;
		this.linkmanId = linkmanId;	
		this.dialog = dialog;	
	}
	
	@Override
	public void onClick(View v) {
		activity.deleteContact(linkmanId);
		dialog.dismiss();
	}

}
