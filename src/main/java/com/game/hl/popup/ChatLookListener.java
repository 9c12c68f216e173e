/*
 * Callbacks for ChatLookPopup's sure button, and for its awhile button and background.
 */
package com.game.hl.popup;

public interface ChatLookListener {
	public void onSure();
	public void onAwhile();
}
