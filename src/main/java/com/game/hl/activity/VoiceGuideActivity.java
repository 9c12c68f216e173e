/*
 * Voice guide of ten steps, each an image paired with a raw sound. onCreate opens all ten raw
 * descriptors and a player. Each onResume records the time and plays the step at index through
 * playCurrent. Clicks on the image go to VoiceGuideNextListener, and the end of each sound goes to
 * VoiceGuideCompletionListener. onStop releases the player only while it is playing, and a null
 * player makes onResume skip playback. onDestroy releases the player and closes every descriptor.
 */
package com.game.hl.activity;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.game.hl.R;
import com.game.hl.manager.MesMsgManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class VoiceGuideActivity extends BaseActivity {
	
	private ArrayList<AssetFileDescriptor> rawFiles;
	/**
	 * The image array and the sound array are matched by index and both hold ten entries, so index
	 * must stay within 0 to 9.
	 */
	private int[] guideImageResources = { R.drawable.guide_img_1,
			R.drawable.guide_img_2, R.drawable.guide_img_3,
			R.drawable.guide_img_4, R.drawable.guide_img_5,
			R.drawable.guide_img_6, R.drawable.guide_img_7,
			R.drawable.guide_img_8, R.drawable.guide_img_9,
			R.drawable.guide_img_10 };
	MediaPlayer player;
	int[] rawIDs = { R.raw.guide_voice_1, R.raw.guide_voice_2,
			R.raw.guide_voice_3, R.raw.guide_voice_4, R.raw.guide_voice_5,
			R.raw.guide_voice_6, R.raw.guide_voice_7, R.raw.guide_voice_8,
			R.raw.guide_voice_9, R.raw.guide_voice_10 };
	private ImageView guideImg;
	int index = 0;
	String from;
	public boolean isFirstRegister;
	public String uids;
	
	/**
	 * Shows the image at index and replaces any existing player with a new one. It then plays the
	 * voice descriptor at the same index, closes that descriptor once it is handed over and opens a
	 * fresh one for a later replay.
	 */
	public final void playCurrent() {

		guideImg.setImageDrawable(getResources().getDrawable(
				guideImageResources[index]));

		if (player == null) {
			player = new MediaPlayer();
		} else {
			player.release();
			player = null;
			player = new MediaPlayer();
		}
		if (player.isPlaying()) {
			player.stop();
			player.release();
			player = null;
			player = new MediaPlayer();
		}
		try {
			player.setDataSource(rawFiles.get(index).getFileDescriptor(),
					rawFiles.get(index).getStartOffset(), rawFiles.get(index)
							.getLength());
			// The descriptor closed here is reopened right away, so the same step can be played
			// again later, for example after onResume.
			rawFiles.get(index).close();
			rawFiles.set(index, mContext.getResources().openRawResourceFd(rawIDs[index]));
			player.setVolume(1, 1);
			// prepare is synchronous, so start can follow it directly.
			player.prepare();
		} catch (IOException e) {
			// A prepare or data source failure is logged and nothing is played.
			Log.w("VoiceGuide", e);// 声音播放不出来
			return;
		}
		player.start();
		player.setOnCompletionListener(new VoiceGuideCompletionListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_guide);
		MesMsgManager.getInstance().setContext(VoiceGuideActivity.this);
		from = getIntent().getStringExtra("from");
		isFirstRegister = getIntent().getBooleanExtra("isfirstRegister", false);
		uids = getIntent().getStringExtra("uids");

		// One descriptor is opened per rawIDs entry, in order, so rawFiles.get(i) matches
		// rawIDs[i] and guideImageResources[i].
		rawFiles = new ArrayList<AssetFileDescriptor>();
		rawFiles.add(mContext.getResources().openRawResourceFd(rawIDs[0]));
		rawFiles.add(mContext.getResources().openRawResourceFd(rawIDs[1]));
		rawFiles.add(mContext.getResources().openRawResourceFd(rawIDs[2]));
		rawFiles.add(mContext.getResources().openRawResourceFd(rawIDs[3]));
		rawFiles.add(mContext.getResources().openRawResourceFd(rawIDs[4]));
		rawFiles.add(mContext.getResources().openRawResourceFd(rawIDs[5]));
		rawFiles.add(mContext.getResources().openRawResourceFd(rawIDs[6]));
		rawFiles.add(mContext.getResources().openRawResourceFd(rawIDs[7]));
		rawFiles.add(mContext.getResources().openRawResourceFd(rawIDs[8]));
		rawFiles.add(mContext.getResources().openRawResourceFd(rawIDs[9]));

		player = new MediaPlayer();
		guideImg = (ImageView) findViewById(R.id.voice_guide_showImg);
		guideImg.setOnClickListener(new VoiceGuideNextListener(this));
	}

	long lastResumeTime = 0;

	@Override
	protected void onResume() {
		super.onResume();
		// player is null here only after onStop released a playing player, and in that case the
		// step is not replayed on return.
		if (player == null)
			return;
		lastResumeTime = Calendar.getInstance().getTimeInMillis();

		playCurrent();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A player that is not playing is kept, so the next onResume replays the current step.
		if (player != null && player.isPlaying()) {
			player.stop();
			player.release();
			player = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.release();
			player = null;
		}
		// Every descriptor gets a close attempt even when one close fails, because each failure is
		// only logged.
		if (rawFiles != null) {
			for (AssetFileDescriptor afd : rawFiles) {
				try {
					afd.close();
				} catch (IOException e) {
					Log.w("VoiceGuide", e);
				}
			}
		}
	}
}
