/*
 * Click handler that finishes the given crop activity and does nothing else.
 */
package com.game.hl.view.ZCrop;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	private ZCropImageActivity activity;

	BackClickListener(ZCropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
