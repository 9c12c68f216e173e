/*
 * When playback ends, releases the activity's MediaPlayer and then nulls the field so the released
 * player is not touched again. It then resets the voice controls through resetVoice.
 */
package com.game.hl.activity;

import android.media.MediaPlayer;

final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
	private LookServantInfoActivity activity;

	MediaCompletionListener(LookServantInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		activity.mediaPlayer.release();
		activity.mediaPlayer = null;
		activity.resetVoice();
	}
}
