/*
 * Chat-row handler for OrderRightPopup. It calls onChatSelected when a listener is set, then
 * always dismisses the popup.
 */
package com.game.hl.popup;

import android.view.View;

final class OrderRightChatClick implements android.view.View.OnClickListener {

	private OrderRightPopup popup;

	OrderRightChatClick(OrderRightPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		if (popup.listener != null) {
			popup.listener.onChatSelected();
		}
		popup.dismiss();
	}
}
