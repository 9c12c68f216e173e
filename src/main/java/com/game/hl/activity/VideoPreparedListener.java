/*
 * Starts VideoShowActivity's video once the player is prepared, but only while the keyguard is not
 * restricting input; with the screen locked it only logs and leaves the player unstarted. Looping
 * is turned off, so playback ends and VideoCompletionListener can run.
 */
package com.game.hl.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.MediaPlayer;

import com.orm.util.Log;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    private VideoShowActivity activity;

    VideoPreparedListener(VideoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (km.inKeyguardRestrictedInputMode()) {// 如果锁屏
            Log.d("开始播放", "setOnPreparedListener   locked");

        } else {
            Log.d("开始播放", "setOnPreparedListener  not locked");
            mediaPlayer.start();
            mediaPlayer.setLooping(false);

        }

    }
}
