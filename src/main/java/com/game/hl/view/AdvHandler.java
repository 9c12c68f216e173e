/*
 * Moves AdvView's pager to currentIndex when message 2 arrives from AdvTimerTask; codes 0, 1 and
 * any others lead to no action.
 */
package com.game.hl.view;

import android.os.Handler;
import android.os.Message;

final class AdvHandler extends Handler {
	private AdvView advView;
	
	AdvHandler(AdvView advView) {
		this.advView = advView;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			default:
				break;
			case 1:
				break;
			case 2:
				advView.contentPager.setCurrentItem(advView.currentIndex);
		}
	}
}
