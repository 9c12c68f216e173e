package com.game.hl.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.game.hl.R;
import com.game.hl.activity.ChatActivity;

import java.io.File;

/**
 * Click handler of a voice message row: plays the clip with a MediaPlayer and animates the row's
 * voice icon. One clip plays at a time: the one playing is {@link #player}, and screens that lose
 * the foreground stop it through {@link #isPlaying} and {@link #player}.
 */
public final class AudioPlayer implements View.OnClickListener {

    /** True while a voice clip is playing. */
    public static boolean isPlaying = false;
    /** The row handler whose clip is playing, or null. */
    public static AudioPlayer player = null;

    /** The voice message of the row. */
    final EMMessage message;
    /** The chat list's adapter, refreshed when playback stops or a missing clip is fetched again. */
    final MessageAdapter adapter;
    MediaPlayer mediaPlayer;

    private final ImageView voiceIcon;
    private final ImageView unreadIcon;
    private final Activity activity;
    private AnimationDrawable voiceAnimation;

    public AudioPlayer(EMMessage message, ImageView voiceIcon, ImageView unreadIcon, MessageAdapter adapter,
            Activity activity) {
        this.message = message;
        this.voiceIcon = voiceIcon;
        this.unreadIcon = unreadIcon;
        this.adapter = adapter;
        this.activity = activity;
    }

    /**
     * A tap on the clip that is playing stops it; any other tap stops the clip playing and plays
     * this one. A received clip plays once downloaded; while it downloads a tap only says so, and
     * after a failed download the tap fetches it again.
     */
    @Override
    public void onClick(View v) {
        if (isPlaying) {
            boolean same = player != null && player.message.getMsgId().equals(message.getMsgId());
            if (player != null) {
                player.stop();
            }
            if (same) {
                return;
            }
        }
        VoiceMessageBody body = (VoiceMessageBody) message.getBody();
        if (message.direct == EMMessage.Direct.SEND) {
            play(body.getLocalUrl());
        } else if (message.status == EMMessage.Status.SUCCESS) {
            play(body.getLocalUrl());
        } else if (message.status == EMMessage.Status.INPROGRESS) {
            Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
        } else if (message.status == EMMessage.Status.FAIL) {
            Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
            new FetchMessagesTask(this).execute();
        }
    }

    /**
     * Plays the file on the speaker or the earpiece, as the chat options say. A received clip is
     * acknowledged as read and marked listened, which hides its unread dot.
     */
    void play(String path) {
        if (path == null || !new File(path).isFile()) {
            return;
        }
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        isPlaying = true;
        player = this;
        if (activity instanceof ChatActivity) {
            ((ChatActivity) activity).playingMessageId = message.getMsgId();
        }
        voiceIcon.setImageResource(message.direct == EMMessage.Direct.RECEIVE ? R.anim.voice_from_icon
                : R.anim.voice_to_icon);
        Drawable drawable = voiceIcon.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            voiceAnimation = (AnimationDrawable) drawable;
            voiceAnimation.start();
        }
        if (message.direct == EMMessage.Direct.RECEIVE) {
            if (!message.isAcked) {
                try {
                    EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                    message.isAcked = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!message.isListened()) {
                EMChatManager.getInstance().setMessageListened(message);
            }
            if (unreadIcon != null) {
                unreadIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /** Stops the clip, if any, and puts the row back to its still icon. */
    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        reset();
    }

    /** After playback (the player already released): the still icon, nothing playing. */
    void reset() {
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
        if (voiceAnimation != null) {
            voiceAnimation.stop();
            voiceAnimation = null;
        }
        voiceIcon.setImageResource(message.direct == EMMessage.Direct.RECEIVE ? R.drawable.chatfrom_voice_playing
                : R.drawable.chatto_voice_playing);
        if (player == this) {
            player = null;
            isPlaying = false;
            if (activity instanceof ChatActivity) {
                ((ChatActivity) activity).playingMessageId = null;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
