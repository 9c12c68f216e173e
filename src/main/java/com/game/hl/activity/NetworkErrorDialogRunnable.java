package com.game.hl.activity;

/**
 * Shows the splash screen's network notice on the UI thread.
 */
final class NetworkErrorDialogRunnable implements Runnable {
	private SplashActivity activity;

	NetworkErrorDialogRunnable(SplashActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!activity.isFinishing()) {
			SplashActivity.showNetworkErrorDialog(activity);
		}
	}
}
