/*
 * Timer task that clears the fragment's shared loaded flag when it runs.
 */
package com.game.hl.chat2;

import java.util.TimerTask;

final class ResetTapTask extends TimerTask {

	@Override
	public final void run() {
		ServantChatFragment.loaded = false;

	}
}
