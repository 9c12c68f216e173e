/*
 * When playback finishes, releases the player's MediaPlayer, clears the reference so the released
 * instance is not reused, and resets the owning AudioPlayer.
 */
package com.game.hl.chat;

import android.media.MediaPlayer;

final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    private AudioPlayer player;

    AudioCompletionListener(AudioPlayer audioPlayer) {
        this.player = audioPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        this.player.mediaPlayer.release();
        this.player.mediaPlayer = null;
        this.player.reset();
    }
}
