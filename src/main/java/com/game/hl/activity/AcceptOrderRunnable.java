/*
 * Wraps AcceptOrderActivity.dismissOrder in a Runnable so it can be posted and run later.
 */
package com.game.hl.activity;

final class AcceptOrderRunnable implements Runnable {
	private AcceptOrderActivity activity;
	
	AcceptOrderRunnable(AcceptOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.dismissOrder();
	}
}
