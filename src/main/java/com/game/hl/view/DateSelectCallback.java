/*
 * Receives the date-time string that ConfirmClickListener builds when the picker is confirmed.
 */
package com.game.hl.view;

public interface DateSelectCallback {
	void onDateSelected(String paramString);
}
