/*
 * Attached to ChatLookPopup's whole content view. A tap outside the buttons calls onAwhile, just
 * as the awhile button does, then dismisses.
 */
package com.game.hl.popup;

import android.view.View;

final class ChatLookHeadClick implements android.view.View.OnClickListener {

	private ChatLookPopup popup;

	ChatLookHeadClick(ChatLookPopup popup) {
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
