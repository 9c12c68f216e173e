/*
 * Confirm-button handler on the order-success screen that stops the countdown timer and jumps
 * straight to the session's chat.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.manager.ScreenManager;
import com.game.hl.utils.LruFileCache;

final class OrderSuccessConfirmListener implements View.OnClickListener {
	private OrderSuccessActivity activity;

	OrderSuccessConfirmListener(OrderSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// chatEnabled makes this run once: it is cleared before anything else, so a second tap
		// finds it false and does nothing.
		if (activity.chatEnabled) {
			activity.chatEnabled = false;
			// Cancelling the timer stops the countdown from also opening the chat later; countdown
			// is reset to 10 here, while the countdown path resets it to 5.
			activity.timer.cancel();
			activity.countdown = 10;
			LruFileCache.openChat(activity, activity.sessionId, null);
			ScreenManager.getAppManager().finishAllActivity();
		}

	}

}
