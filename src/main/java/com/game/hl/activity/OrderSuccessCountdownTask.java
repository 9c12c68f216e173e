/*
 * Timer tick that hops to the UI thread by posting an OrderSuccessCountdownRunnable, so the
 * countdown changes run there.
 */
package com.game.hl.activity;

import java.util.TimerTask;

final class OrderSuccessCountdownTask extends TimerTask {
	final OrderSuccessActivity activity;

	OrderSuccessCountdownTask(OrderSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new OrderSuccessCountdownRunnable(this));
	}

}
