/*
 * Each timer tick, once a second on the timer thread, hands a CountdownTick to MatchingActivity's
 * UI thread.
 */
package com.game.hl.activity;

import java.util.TimerTask;

final class MatchingCountdownTask extends TimerTask {
	final MatchingActivity activity;
	
	MatchingCountdownTask(MatchingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new CountdownTick(this));
	}
}
