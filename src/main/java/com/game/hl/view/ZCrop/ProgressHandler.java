/*
 * Handler that dismisses the crop activity's progress HUD on every message, whatever it contains.
 */
package com.game.hl.view.ZCrop;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	private ZCropImageActivity activity;

	ProgressHandler(ZCropImageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dissmisProgressHUD();
	}
}
