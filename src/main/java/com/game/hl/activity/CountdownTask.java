/*
 * TimerTask run on the Timer's own thread that forwards each tick to the UI thread through
 * runOnUiThread.
 */
package com.game.hl.activity;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	final BindingActivity activity;
	
	CountdownTask(BindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new CountdownTickRunnable(this));
	}
}
