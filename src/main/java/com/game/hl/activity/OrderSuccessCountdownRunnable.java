/*
 * UI-thread step of the order-success countdown: each run decrements the activity's countdown and,
 * once it drops below zero, stops the timer and opens the session's chat.
 */
package com.game.hl.activity;

import com.game.hl.manager.ScreenManager;
import com.game.hl.utils.LruFileCache;

final class OrderSuccessCountdownRunnable implements Runnable {
	private OrderSuccessCountdownTask task;

	OrderSuccessCountdownRunnable(OrderSuccessCountdownTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.countdown--;
		// The test is below zero, not at zero: a countdown of 0 before a tick becomes -1 on that
		// tick and fires.
		if (task.activity.countdown < 0) {
			task.activity.timer.cancel();
			task.activity.countdown = 5;
			// Both the Timer and this TimerTask are cancelled, so no further ticks are posted.
			task.cancel();
			LruFileCache.openChat(task.activity, task.activity.sessionId, null);
			ScreenManager.getAppManager().finishAllActivity();
		}
	}

}
