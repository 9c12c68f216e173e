/*
 * Male-button handler for FindRightPopup. It calls the listener's onMale when one is set, then
 * always dismisses the popup.
 */
package com.game.hl.popup;

import android.view.View;

final class FindRightMaleClick implements android.view.View.OnClickListener {
	
	private FindRightPopup popup;

	FindRightMaleClick(FindRightPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		if (popup.listener != null) {
			popup.listener.onMale();
		}
		popup.dismiss();
	}

}
