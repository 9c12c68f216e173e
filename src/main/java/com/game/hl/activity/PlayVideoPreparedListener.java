/*
 * Starts playback once the video is prepared, but only while the keyguard is not restricting
 * input. It then plays once without looping and hides the progress HUD, the preview picture and
 * the caption so the video shows.
 */
package com.game.hl.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.orm.util.Log;

final class PlayVideoPreparedListener implements
		MediaPlayer.OnPreparedListener {
	private PlayVideoActivity activity;
	
	PlayVideoPreparedListener(PlayVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        boolean flag = km.inKeyguardRestrictedInputMode();
        // While the device is locked, preparation is only logged and playback does not start.
        if (flag) {
            Log.i("tata", "setOnPreparedListener   locked");
        } else {
            Log.i("tata", "setOnPreparedListener  not locked");
            mp.start();
    		mp.setLooping(false);
    		activity.dissmisProgressHUD();
    		activity.picView.setVisibility(View.GONE);
    		activity.captionView.setVisibility(View.GONE);
        }
		
	}
}
