/*
 * A Runnable that calls MainActivity.updateBadges with the stored show flag and the fixed second
 * argument "1".
 */
package com.game.hl.activity;

final class DelayedShowRunnable implements Runnable {
	private MainActivity activity;
	private boolean show;

	DelayedShowRunnable(MainActivity activity, boolean show) {
		super();
		this.activity = activity;
		this.show = show;
	}

	@Override
	public final void run() {
		activity.updateBadges(show, "1");
	}
}
