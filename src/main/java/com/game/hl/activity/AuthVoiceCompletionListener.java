package com.game.hl.activity;

import android.media.MediaPlayer;

final class AuthVoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    private AuthVoiceActivity activity;

    AuthVoiceCompletionListener(AuthVoiceActivity authVoiceActivity) {
        activity = authVoiceActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // The finished player is released first, then dropped, and only then
        // does stopPlaying run.
        activity.mediaPlayer.release();
        activity.mediaPlayer = null;
        activity.stopPlaying();
    }
}
