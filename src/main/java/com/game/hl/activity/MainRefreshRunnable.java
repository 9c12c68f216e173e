package com.game.hl.activity;

/**
 * Recounts the main screen's badges on the UI thread (after the chat login).
 */
final class MainRefreshRunnable implements Runnable {
	private MainActivity activity;

	MainRefreshRunnable(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!activity.isFinishing()) {
			activity.refreshTabs(false);
		}
	}
}
