/*
 * Buy-popup callback for the photo list: both buttons clear popupShowing, and confirming buys the
 * photo whose id PhotoItemClickListener stored in filterType.
 */
package com.game.hl.activity;

import com.game.hl.popup.BuyInfoListener;

final class PhotoListCallback implements BuyInfoListener {
	private PhotoListActivity activity;

	PhotoListCallback(PhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSure() {
		activity.popupShowing = false;
		activity.buyPhoto(activity.uid, activity.filterType);
	}

	@Override
	public final void onCancel() {
		activity.popupShowing = false;
	}

}
