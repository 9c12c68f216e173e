/*
 * Keeps the red packet total label in step with the amount field. Empty text shows zero; otherwise
 * the label shows the entered number times ten, so typing 3 shows 30. It reads the field through
 * the popup rather than through the Editable it is passed, which holds the same text.
 */
package com.game.hl.popup;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class RedPacketAmountWatcher implements TextWatcher {
	
	private RedPacketPopup popup;

	RedPacketAmountWatcher(RedPacketPopup popup) {
		this.popup = popup;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		if (TextUtils.isEmpty(arg0.toString())) {
			popup.sumText.setText("赠送红包：0真心");
		} else {
			int amount = 10 * Integer.parseInt(popup.amountEdit.getText().toString());
			popup.sumText.setText("赠送红包：" + amount + "真心");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

}
