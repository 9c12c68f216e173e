/*
 * Timer task that clears RecordGiftUserActivity's static isRefreshing flag when it runs.
 */
package com.game.hl.activity;

import java.util.TimerTask;

final class RecordGiftUserResetTask extends TimerTask {

	@Override
	public final void run() {
		RecordGiftUserActivity.isRefreshing = false;
	}
}
