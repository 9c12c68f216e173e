/*
 * Camera option of the photo action sheet: it dismisses the sheet, then calls
 * ImagePicker.captureImage with the activity held by the PhotoPickDialogRunnable that created it.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.ZCrop.ImagePicker;
import com.game.hl.view.normal.ActionSheetDialog;

final class TakePhotoClickListener implements View.OnClickListener{
	
	private PhotoPickDialogRunnable parent;
	private ActionSheetDialog dialog;
	
	TakePhotoClickListener(PhotoPickDialogRunnable parent, ActionSheetDialog dialog){
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		ImagePicker.captureImage(parent.activity);
	}
	
}
