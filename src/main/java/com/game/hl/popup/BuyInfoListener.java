/*
 * Callbacks that BuyInfoPopup and FinishPayPopup fire from their sure and cancel buttons.
 */
package com.game.hl.popup;

public interface BuyInfoListener {
	
	public void onSure();
	public void onCancel();

}
