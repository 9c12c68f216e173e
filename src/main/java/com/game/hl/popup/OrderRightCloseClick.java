/*
 * Dismisses OrderRightPopup without a callback. It is set on the popup's whole content view.
 */
package com.game.hl.popup;

import android.view.View;

final class OrderRightCloseClick implements android.view.View.OnClickListener {
	
	private OrderRightPopup popup;

	OrderRightCloseClick(OrderRightPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
