/*
 * Dismisses its BuyInfoPopup on any click without calling the listener. BuyInfoPopup attaches it
 * to the whole content view.
 */
package com.game.hl.popup;

import android.view.View;

final class BuyInfoCloseClick implements android.view.View.OnClickListener {
	
	private BuyInfoPopup popup;

	BuyInfoCloseClick(BuyInfoPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
	
}
