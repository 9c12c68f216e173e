/*
 * Runs when the video in VideoShowActivity ends. It reloads the same URI into the view and, only
 * when the keyguard is not restricting input, leaves the screen: a "set" origin just finishes, and
 * any other origin opens FirstActivity first. While the screen is locked, the activity stays open.
 */
package com.game.hl.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    private VideoShowActivity activity;

    VideoCompletionListener(VideoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.videoView.setVideoURI(activity.videoUri);
        KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (!km.inKeyguardRestrictedInputMode()) {// 未锁屏
            if (activity.from != null && "set".equals(activity.from)) {
                activity.finish();
            } else {
                Intent intent = new Intent(activity, FirstActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
