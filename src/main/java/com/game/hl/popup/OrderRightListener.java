/*
 * One callback for each of OrderRightPopup's chat, normal and wait rows.
 */
package com.game.hl.popup;

public interface OrderRightListener {
	
	public void onChatSelected();
	public void onNormalSelected();
	public void onWaitSelected();

}
