/*
 * Cancel-button handler for BuyInfoPopup. It calls the listener's onCancel if one is set, then
 * dismisses the popup.
 */
package com.game.hl.popup;

import android.view.View;

final class BuyInfoCancelClick implements android.view.View.OnClickListener {

	private BuyInfoPopup popup;

	BuyInfoCancelClick(BuyInfoPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		if (popup.listener != null) {
			popup.listener.onCancel();
		}
		popup.dismiss();
	}

}
