/*
 * Awhile-button handler for ChatLookPopup. It calls the listener's onAwhile when one is set, then
 * dismisses the popup either way.
 */
package com.game.hl.popup;

import android.view.View;

final class ChatLookAwhileClick implements android.view.View.OnClickListener {

	private ChatLookPopup popup;

	ChatLookAwhileClick(ChatLookPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		if (popup.listener != null) {
			popup.listener.onAwhile();
		}
		popup.dismiss();
	}
}
