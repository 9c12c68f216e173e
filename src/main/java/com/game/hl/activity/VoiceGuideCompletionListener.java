/*
 * Releases the voice guide's MediaPlayer as soon as a clip finishes and then clears the activity's
 * player field.
 */
package com.game.hl.activity;

import android.media.MediaPlayer;

final class VoiceGuideCompletionListener implements MediaPlayer.OnCompletionListener {

    private VoiceGuideActivity activity;

    VoiceGuideCompletionListener(VoiceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.player.release();
        activity.player = null;
    }
}
