/*
 * Dismisses FinishPayPopup without notifying the listener. It is set on the popup's whole content
 * view.
 */
package com.game.hl.popup;

import android.view.View;

final class FinishPayCloseClick implements android.view.View.OnClickListener {
	
	private FinishPayPopup popup;

	FinishPayCloseClick(FinishPayPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
	
}
