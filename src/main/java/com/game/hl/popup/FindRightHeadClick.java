/*
 * Dismisses FindRightPopup when its headView is tapped, without notifying the listener.
 */
package com.game.hl.popup;

import android.view.View;

final class FindRightHeadClick implements android.view.View.OnClickListener {
	
	private FindRightPopup popup;

	FindRightHeadClick(FindRightPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
