/*
 * Media completion listener that restarts the activity's player each time playback ends, so the
 * sound plays again after every completion.
 */
package com.game.hl.activity;

import android.media.MediaPlayer;

final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
	
	private AcceptOrderActivity activity;

	SoundCompletionListener(AcceptOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		activity.player.start();
	}
}
