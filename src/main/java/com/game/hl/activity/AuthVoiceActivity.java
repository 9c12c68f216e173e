/*
 * Records, replays and stores a voice sample for verification. VoiceRecorder reports through
 * VoiceFrameHandler, while PressToSpeakTouchListener on the speak button drives recording.
 * hasRecording and recordState track whether a sample exists and whether it is unsaved. playVoice
 * and stopPlaying toggle playback and its animation, switching the audio route between speaker and
 * earpiece. saveAndFinish writes length and path to PrefUtils, which onCreate reads back to
 * restore the saved state, and onPause discards any recording in progress.
 */
package com.game.hl.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.util.VoiceRecorder;
import com.game.hl.R;
import com.game.hl.chat.AudioPlayer;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;
import com.game.hl.view.normal.PromptDialog;

import java.io.File;

/**
 * 认证页面
 *
 */
public class AuthVoiceActivity extends BaseActivity implements View.OnClickListener {
	/** 是否有录音 */
	boolean hasRecording = false;
	/**
	 * Static, so the flag is shared by every instance of this activity rather than owned by one;
	 * onDestroy relies on it to stop playback.
	 */
	private static boolean isPlaying = false;
	/** 播放器 */
	MediaPlayer mediaPlayer = null;
	/** 声音动画 */
	private AnimationDrawable listenAnimation = null;
	/** 返回按钮 */
	private Button backButton;
	/** 试听按钮 */
	View pressToListenButton;
	/** 麦克风图片 */
	ImageView micImage;
	TextView recordingHint;
	/** 录音按钮 */
	private Button pressToSpeakButton;
	private ImageView voiceIcon;
	ImageView pressToSpeakImage;
	View recordingContainer;
	private TextView statusText;
	/** 编辑完成按钮 */
	private Button completeButton;
	/**
	 * Created in onCreate; onPause releases it whenever it is held.
	 */
	PowerManager.WakeLock wakeLock;

	VoiceRecorder voiceRecorder;
	String voiceLength;
	// 1 表示有待保存的新录音，2 表示已保存退出
	int recordState = 0;
	/**
	 * Nine frames loaded once in onCreate, record_animate_01 through 09.
	 */
	Drawable[] recordFrames;

	private Handler handler = new VoiceFrameHandler(this);

	/** 播放录音 */
	private void playVoice(String file) {
		// A missing file returns before the UI or audio mode is touched.
		if (!(new File(file)).exists()) {
			return;
		}

		AudioManager audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);

		mediaPlayer = new MediaPlayer();
		// Speaker mode plays on the ring stream with speakerphone on; otherwise playback goes to
		// the earpiece in call mode on the voice-call stream. stopPlaying later returns the mode
		// to MODE_NORMAL.
		if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		} else {
			audioManager.setSpeakerphoneOn(false);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
		}

		statusText.setText("试听中");
		pressToListenButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.authent_btn_listen_click));
		// 播放并启动动画
		try {
			mediaPlayer.setDataSource(file);
			mediaPlayer.prepare();
			mediaPlayer
					.setOnCompletionListener(new AuthVoiceCompletionListener(
							this));
			// Set before start, and the completion listener is attached before start too, so a tap
			// during playback reaches stopPlaying.
			isPlaying = true;
			mediaPlayer.start();
			voiceIcon.setImageResource(R.anim.voice_authent_listen_icon);
			listenAnimation = (AnimationDrawable) voiceIcon.getDrawable();
			listenAnimation.start();
		} catch (Exception e) {
			statusText.setText("请试听");
			pressToListenButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.authent_btn_listen_normal));
			mediaPlayer.release();
			mediaPlayer = null;
			isPlaying = false;
		}
	}

	// 保存认证结果
	final void saveAndFinish() {
		// Preferences are written only for an unsaved new recording (hasRecording with recordState
		// 1), so a restored sample is never rewritten; recordState becomes 2 in every case before
		// finishing.
		String voicePath = voiceRecorder.getVoiceFilePath();
		// 判断是否有录音
		if (!hasRecording || recordState != 1) {
		} else {
			PrefUtils.putString("auth_voice_length", voiceLength);
			PrefUtils.putString("auth_voice_path", voicePath);
		}
		recordState = 2;
		finish();
	}

	private void confirmDiscard() {

		// Prompts only when leaving would lose an unsaved recording; AuthVoiceDismissListener
		// handles the sure button.
		if (hasRecording && recordState == 1) {
			PromptDialog dialog = new PromptDialog(mContext, "放弃认证?",
					"如果放弃,此次编辑的内容将不会保存,是否确定?");
			dialog.setSureText("确定");
			dialog.setCancelText("取消");
			dialog.setSureListener(new AuthVoiceDismissListener(this, dialog));
			dialog.show();

		} else {
			finish();
		}

	}

	// 停止试听
	public final void stopPlaying() {
		// Reverses what playVoice set: animation, status text, icon, button background, player,
		// flag and audio mode.
		listenAnimation.stop();
		statusText.setText("请试听");
		voiceIcon.setImageResource(R.drawable.authent_voice_playing);
		pressToListenButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.authent_btn_listen_normal));
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		isPlaying = false;
		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			confirmDiscard();
			break;

		// 点击试听
		case R.id.au_btn_press_to_listen:// 有播放、保存后播放、未保存播放
			// 没录音不能试听
			if (!hasRecording) {
				Toast.makeText(this, "请先录制语音", Toast.LENGTH_SHORT).show();
				return;
			}
			// 已经在播放，则停止播放
			if (isPlaying) {
				stopPlaying();
				return;
			}
			// A saved path is played first, even when a newer unsaved recording exists; the
			// recorder's file plays only when nothing is saved and recordState is 1.
			if (!"".equals(PrefUtils.getString("auth_voice_path"))) {
				playVoice(PrefUtils.getString("auth_voice_path"));
			} else {
				if (recordState == 1) {
					playVoice(voiceRecorder.getVoiceFilePath());
				} else {
					Toast.makeText(this, "请先录制语音", Toast.LENGTH_SHORT).show();
				}
			}
			break;

		case R.id.auth_voice_complete_btn:

			// 点击了完成
			if (CommonUtils.isBlank(voiceRecorder.getVoiceFilePath())) {
				Toast.makeText(this, "请录制语音", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!hasRecording) {
				Toast.makeText(this, "请录制语音", Toast.LENGTH_SHORT).show();
				return;
			}
			saveAndFinish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth_voice);
		MesMsgManager.getInstance().setContext(this);

		recordFrames = new Drawable[] {
				getResources().getDrawable(R.drawable.record_animate_01),
				getResources().getDrawable(R.drawable.record_animate_02),
				getResources().getDrawable(R.drawable.record_animate_03),
				getResources().getDrawable(R.drawable.record_animate_04),
				getResources().getDrawable(R.drawable.record_animate_05),
				getResources().getDrawable(R.drawable.record_animate_06),
				getResources().getDrawable(R.drawable.record_animate_07),
				getResources().getDrawable(R.drawable.record_animate_08),
				getResources().getDrawable(R.drawable.record_animate_09), };

		backButton = (Button) findViewById(R.id.back_btn);
		micImage = (ImageView) findViewById(R.id.mic_image);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		statusText = (TextView) findViewById(R.id.iv_text);

		recordingContainer = findViewById(R.id.recording_container);

		completeButton = (Button) findViewById(R.id.auth_voice_complete_btn);
		pressToSpeakButton = (Button) findViewById(R.id.au_btn_press_to_speak);
		pressToSpeakImage = (ImageView) findViewById(R.id.au_btn_press_to_speak_image);
		voiceIcon = (ImageView) findViewById(R.id.iv_voice);
		pressToListenButton = findViewById(R.id.au_btn_press_to_listen);
		voiceRecorder = new VoiceRecorder(handler);

		backButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		pressToSpeakButton.setOnTouchListener(new PressToSpeakTouchListener(
				this));
		pressToListenButton.setOnClickListener(this);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"info_girl_head_animation");
		// 判断是否保存了录音。
		if (!"".equals(PrefUtils.getString("auth_voice_length"))
				&& PrefUtils.getString("auth_voice_length") != null) {
			// Only when the stored length and path are both non-empty is the saved sample
			// restored: hasRecording becomes true while recordState stays 0, so leaving does not
			// prompt and completing does not overwrite the preferences.
			if (!"".equals(PrefUtils.getString("auth_voice_path"))
					&& PrefUtils.getString("auth_voice_path") != null) {
				pressToListenButton.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.authent_btn_listen_normal));
				pressToSpeakImage.setVisibility(View.VISIBLE);
				hasRecording = true;
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Checks the static flag so playback stops and the audio mode resets before the activity
		// goes away.
		if (isPlaying) {
			stopPlaying();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key shares the back button's confirmation and is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmDiscard();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock.isHeld())
			wakeLock.release();
		// AudioPlayer's shared player is stopped as well, not only this activity's own player.
		if (AudioPlayer.isPlaying && AudioPlayer.player != null) {
			AudioPlayer.player.stop();
		}

		// An in-progress recording is discarded and its overlay hidden; exceptions here are
		// swallowed so pausing always completes.
		try {
			if (voiceRecorder.isRecording()) {
				voiceRecorder.discardRecording();
				recordingContainer.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
	}

}
