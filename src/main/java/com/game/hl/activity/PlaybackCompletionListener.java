/*
 * Cleans up AuthentActivity's player when playback ends.
 */
package com.game.hl.activity;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	private AuthentActivity activity;

	PlaybackCompletionListener(AuthentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// The player is released and nulled before stopPlayback, so that method sees no live
		// player.
		activity.player.release();
		activity.player = null;
		activity.stopPlayback();
	}

}
