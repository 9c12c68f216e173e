/*
 * Runs on the UI thread after Next is pressed: it stores the crop view's cropped image in the
 * activity's croppedBitmap, then calls showProgress and shows a toast.
 */
package com.game.hl.view.ZCrop;

import com.game.hl.utils.CommonUtils;

final class CropRunnable implements Runnable {
	private NextClickListener owner;

	CropRunnable(NextClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.croppedBitmap = owner.activity.cropView.getCroppedImage();
		CommonUtils.showProgress(owner.activity, false);
		CommonUtils.showToast(owner.activity, "处理中,请稍后");
	}
}
