/*
 * Sure-button handler for ChatLookPopup. It calls onSure on the listener if one is set, then
 * dismisses the popup.
 */
package com.game.hl.popup;

import android.view.View;

final class ChatLookSureClick implements android.view.View.OnClickListener {

	private ChatLookPopup popup;

	ChatLookSureClick(ChatLookPopup popup) {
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
