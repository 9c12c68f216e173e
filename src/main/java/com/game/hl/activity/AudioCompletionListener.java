/*
 * When playback ends, releases the activity's shared MediaPlayer, clears the field so the activity
 * sees no player left, then calls its stopPlayback.
 */
package com.game.hl.activity;

import android.media.MediaPlayer;

final class AudioCompletionListener implements MediaPlayer.OnCompletionListener
{
    private UpdateAuthentActivity activity;
    
    AudioCompletionListener(final UpdateAuthentActivity activity) {
        this.activity = activity;
    }
    
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        this.activity.mediaPlayer.release();
        this.activity.mediaPlayer = null;
        this.activity.stopPlayback();
    }
}
