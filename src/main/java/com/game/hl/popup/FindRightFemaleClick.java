/*
 * Female-button handler for FindRightPopup. It calls the listener's onFemale when one is set, then
 * always dismisses the popup.
 */
package com.game.hl.popup;

import android.view.View;

final class FindRightFemaleClick implements android.view.View.OnClickListener {
	
	private FindRightPopup popup;

	FindRightFemaleClick(FindRightPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		if (popup.listener != null) {
			popup.listener.onFemale();
		}
		popup.dismiss();
	}

}
