/*
 * One tick of the rules page's countdown. Each run lowers the countdown field that the activity
 * shares with this tick, and once it falls below zero it cancels the timer and ends the countdown.
 */
package com.game.hl.activity;

import android.widget.Toast;

/**
 * 倒计时线程
 */
final class ActiveRuleCountdownTick implements Runnable {
	private ActiveRuleTimerTask holder;

	ActiveRuleCountdownTick(ActiveRuleTimerTask holder) {
		this.holder = holder;
	}

	public void run() {
		Toast.makeText(this.holder.activity, "5秒内只能发一次", 2);
		this.holder.activity.countdown--;
		// The check is below zero, not at zero, so a countdown of 5 ends on the sixth tick: 4, 3,
		// 2, 1, 0, then -1.
		if (this.holder.activity.countdown < 0) {
			this.holder.activity.timer.cancel();
			ActiveRuleActivity.stopCountdown();
			ActiveRuleActivity.onCountdownFinished(this.holder.activity);
		}
	}
}
