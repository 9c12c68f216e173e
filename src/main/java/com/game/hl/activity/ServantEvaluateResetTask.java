package com.game.hl.activity;

import java.util.TimerTask;

/**
 * Ends the two-second double-tap window of ServantEvaluateActivity's title.
 */
final class ServantEvaluateResetTask extends TimerTask {
	@Override
	public final void run() {
		ServantEvaluateActivity.titleTapped = false;
	}
}
