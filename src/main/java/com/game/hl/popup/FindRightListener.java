/*
 * Callbacks that FindRightPopup fires when its male or female button is tapped.
 */
package com.game.hl.popup;

public interface FindRightListener {
	
	public void onMale();
	public void onFemale();

}
