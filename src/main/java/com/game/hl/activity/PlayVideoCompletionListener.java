/*
 * When the video ends, resets the player to the activity's video URI and, unless the screen is
 * locked, closes the player activity.
 */
package com.game.hl.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.MediaPlayer;

import com.orm.util.Log;

final class PlayVideoCompletionListener implements
		MediaPlayer.OnCompletionListener {
	private PlayVideoActivity activity;
	
	PlayVideoCompletionListener(PlayVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// Reloading the URI first leaves the video ready again if the activity stays open because
		// the device is locked.
		activity.videoView.setVideoURI(activity.videoUri);
		KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        boolean flag = km.inKeyguardRestrictedInputMode();
        if (flag) {
            Log.i("tata", "setOnCompletionListener   locked");
        } else {
            Log.i("tata", "setOnCompletionListener  not locked");
			activity.finish();
        }
		
	}
}
