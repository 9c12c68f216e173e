/*
 * Cancel-button handler for FinishPayPopup. It calls the listener's onCancel when one is set, then
 * always dismisses the popup.
 */
package com.game.hl.popup;

import android.view.View;

final class FinishPayCancelClick implements android.view.View.OnClickListener {

	private FinishPayPopup popup;

	FinishPayCancelClick(FinishPayPopup popup) {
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
