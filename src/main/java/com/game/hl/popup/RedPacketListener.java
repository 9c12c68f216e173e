/*
 * Callback that RedPacketPopup fires when sure is tapped with an amount that is not all zeros.
 */
package com.game.hl.popup;

public interface RedPacketListener {
	public void onSend();
}
