package com.game.hl.popup;

import android.view.View;

/**
 * Sure-button handler for FinishPayPopup. It calls the listener's onSure when one is set, then
 * always dismisses the popup.
 */
final class FinishPaySureClick implements android.view.View.OnClickListener {

	private FinishPayPopup popup;

	FinishPaySureClick(FinishPayPopup popup) {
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
