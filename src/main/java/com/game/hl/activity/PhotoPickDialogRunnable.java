/*
 * Runnable that builds and shows a three-option action sheet on the given activity: take a photo,
 * pick from the album, or cancel. Both photo options reach the activity through the activity field
 * of this runnable.
 */
package com.game.hl.activity;

import com.game.hl.view.normal.ActionSheetDialog;

final class PhotoPickDialogRunnable implements Runnable {
	
	final BaseActivity activity;
	
	PhotoPickDialogRunnable(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		ActionSheetDialog selDialog = new ActionSheetDialog(activity);
		selDialog.setFirstText("拍照上传");
		selDialog.setFirstListener(new TakePhotoClickListener(this, selDialog));
		
		selDialog.setSecondText("从相册上传");
		selDialog.setSecondListener(new PickAlbumClickListener(this, selDialog));
		
		selDialog.setCancelText("取消");
		selDialog.setCancelListener(new CancelDialogClickListener(selDialog));
		
		selDialog.show();
	}
	
}
