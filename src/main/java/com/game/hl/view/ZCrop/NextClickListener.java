/*
 * Next-button handler that queues CropRunnable on the UI thread and at once starts CropThread.
 */
package com.game.hl.view.ZCrop;

import android.view.View;

final class NextClickListener implements View.OnClickListener {

	/**
	 * Package-visible so both helpers reach the activity through this listener.
	 */
	final ZCropImageActivity activity;

	NextClickListener(ZCropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.runOnUiThread(new CropRunnable(this));
		new CropThread(this).start();
	}

}
