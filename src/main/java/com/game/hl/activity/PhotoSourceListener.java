/*
 * Dialog listener that starts an image source for AuthentActivity based on the chosen item.
 */
package com.game.hl.activity;

import android.content.DialogInterface;

import com.game.hl.view.ZCrop.ImagePicker;

final class PhotoSourceListener implements DialogInterface.OnClickListener {
	private AuthentActivity activity;

	PhotoSourceListener(AuthentActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// Item 0 calls pickImage; every other index, such as 1, calls captureImage.
		switch (which) {
		case 0:
			ImagePicker.pickImage(activity);
			break;
		default:
			ImagePicker.captureImage(activity);
			break;
		}
	}

}
