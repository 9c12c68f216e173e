/*
 * Wait-row handler for OrderRightPopup. It calls onWaitSelected when a listener is set, then
 * always dismisses the popup.
 */
package com.game.hl.popup;

import android.view.View;

final class OrderRightWaitClick implements android.view.View.OnClickListener {
	
	private OrderRightPopup popup;

	OrderRightWaitClick(OrderRightPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		if (popup.listener != null) {
			popup.listener.onWaitSelected();
		}
		popup.dismiss();
	}
}
