/*
 * Sure-button handler for BuyInfoPopup. It calls the listener's onSure when one is set, then
 * always dismisses the popup.
 */
package com.game.hl.popup;

import android.view.View;

final class BuyInfoSureClick implements android.view.View.OnClickListener {

	private BuyInfoPopup popup;

	BuyInfoSureClick(BuyInfoPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		if (popup.listener != null) {
			popup.listener.onSure();
		}
		popup.dismiss();
	}

}
