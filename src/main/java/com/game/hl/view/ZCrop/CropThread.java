/*
 * Background thread started by NextClickListener: it dismisses the progress indicator and hands
 * the activity's croppedBitmap to handleCroppedImage for scaling and saving.
 */
package com.game.hl.view.ZCrop;

import com.game.hl.utils.CommonUtils;

final class CropThread extends Thread {
	private NextClickListener owner;

	CropThread(NextClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		CommonUtils.dismissProgress();
		ZCropImageActivity.handleCroppedImage(owner.activity, owner.activity.croppedBitmap);
		super.run();
	}

}
