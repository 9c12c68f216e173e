// Stand-in for the EaseMob IM SDK (com.easemob.util.VoiceRecorder), written from the app's call sites.
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records the microphone through MediaRecorder (AMR) into a file under PathUtil's voice path.
 * While recording, the handler gets a message every 100 ms whose what is the loudness 0..13.
 */
public class VoiceRecorder {
    /** stopRecoding's answer when no sound file came out (no microphone permission, say). */
    public static final int FILE_INVALID = -1011;

    private final Handler handler;
    private MediaRecorder recorder;
    private volatile boolean recording;
    private long startTime;
    private File file;
    private String voiceFilePath = "";

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /** Starts a new recording for a chat with toChatUsername; returns the file's path or null. */
    public String startRecording(String appKey, String toChatUsername, Context context) {
        file = null;
        try {
            releaseRecorder();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncodingBitRate(64);
            file = new File(PathUtil.getInstance().getVoicePath(), getVoiceFileName(toChatUsername));
            voiceFilePath = file.getAbsolutePath();
            recorder.setOutputFile(voiceFilePath);
            recorder.prepare();
            recording = true;
            recorder.start();
        } catch (Exception e) {
            EMLog.e("voice", "prepare() failed: " + e);
            recording = false;
            releaseRecorder();
            return null;
        }
        startTime = SystemClock.elapsedRealtime();
        Thread meter = new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    try {
                        MediaRecorder r = recorder;
                        if (r != null && handler != null) {
                            Message msg = new Message();
                            msg.what = r.getMaxAmplitude() * 13 / 0x7FFF;
                            handler.sendMessage(msg);
                        }
                        Thread.sleep(100);
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }, "voice-meter");
        meter.setDaemon(true);
        meter.start();
        return voiceFilePath;
    }

    /** Stops and throws away the recording file. */
    public void discardRecording() {
        recording = false;
        stopRecorder();
        if (file != null && file.exists() && !file.isDirectory()) {
            file.delete();
        }
    }

    /** Stops; returns the length in whole seconds, or FILE_INVALID when no sound file came out. */
    public int stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        recording = false;
        stopRecorder();
        if (file == null || !file.exists() || !file.isFile()) {
            return FILE_INVALID;
        }
        if (file.length() == 0) {
            file.delete();
            return FILE_INVALID;
        }
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    public boolean isRecording() {
        return recording;
    }

    /** Path of the latest recording, "" before the first. */
    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    /** File name for a new recording with uid: uid + time + ".amr". */
    public String getVoiceFileName(String uid) {
        return uid + new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).format(new Date()) + ".amr";
    }

    private void stopRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception ignored) {
                // stop() throws when nothing was recorded
            }
            releaseRecorder();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.release();
            } catch (Exception ignored) {
            }
            recorder = null;
        }
    }
}
