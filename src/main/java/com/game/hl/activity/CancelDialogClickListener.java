/*
 * Click handler that only dismisses the ActionSheetDialog it was built with, used as the cancel
 * action of a sheet.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.ActionSheetDialog;

final class CancelDialogClickListener implements View.OnClickListener{
	
	private ActionSheetDialog dialog;
	
	CancelDialogClickListener(ActionSheetDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
