/*
 * Dismisses FindRightPopup without telling the listener. The popup sets it on its whole content
 * view.
 */
package com.game.hl.popup;

import android.view.View;

final class FindRightCloseClick implements android.view.View.OnClickListener {
	
	private FindRightPopup popup;

	FindRightCloseClick(FindRightPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
