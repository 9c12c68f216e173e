/*
 * Full-screen intro video. onCreate logs a one-time view event, sizes the layout to the screen,
 * and plays the raw resource named start if it exists; otherwise it hides the video view. Playback
 * is held back while the keyguard restricts input. onResume starts the video when it is not
 * playing and the screen is unlocked, and onPause pauses it. The skip button is hidden when the
 * screen is opened from settings.
 */
package com.game.hl.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.game.hl.R;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;
import com.orm.util.Log;

/**
 * 全屏视频介绍
 *
 */
public class VideoShowActivity extends BaseActivity {

	VideoView videoView;
	Uri videoUri;
	private ImageView skipImg;
	private RelativeLayout showLayout;
	String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_guide);
		showLayout = (RelativeLayout) findViewById(R.id.showLayout);
		skipImg = (ImageView) findViewById(R.id.skip_img);
		videoView = (VideoView) findViewById(R.id.videoView);
		MesMsgManager.getInstance().setContext(this);
		from = getIntent().getStringExtra("from");

		// 首次观看时记录一次
		if (!PrefUtils.getBoolean("guankanshipin")) {
			CommonUtils.logEvent(VideoShowActivity.this, "观看视频成功");
			PrefUtils.putBoolean("guankanshipin", true);
		}

		ViewGroup.LayoutParams lp = showLayout.getLayoutParams();
		lp.width = CommonUtils.getScreenWidth(this);
		lp.height = CommonUtils.getScreenHeight(this);
		showLayout.setLayoutParams(lp);
		// getIdentifier returns 0 when no raw resource named start exists, and that hides the
		// video view.
		int videoID = this.getResources().getIdentifier("start", "raw",
				getPackageName());
		if (videoID > 0) {
			videoView.setVisibility(View.VISIBLE);
			// Builds an android.resource URI from the package name and the resource id, which
			// VideoView can open for a packaged raw file.
			videoUri = Uri.parse("android.resource://" + getPackageName() + "/"
					+ videoID);
			videoView.setVideoURI(videoUri);
			KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			// On the lock screen the video is only set, not started; onResume makes another
			// attempt.
			if (km.inKeyguardRestrictedInputMode()) {
				Log.d("开始播放", "   锁屏data");
			} else {
				videoView.start();
				Log.d("开始播放", "   data");
			}
		} else {
			videoView.setVisibility(View.GONE);
		}

		videoView.setOnPreparedListener(new VideoPreparedListener(this));

		videoView
				.setOnCompletionListener(new VideoCompletionListener(this));
		// Only the "set" source hides the skip button; any other or missing value keeps it shown.
		if (from != null && "set".equals(from))
			skipImg.setVisibility(View.GONE);

		skipImg.setOnClickListener(new VideoShowBackListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!videoView.isPlaying()) {
			KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			if (km.inKeyguardRestrictedInputMode()) {
				Log.d("开始播放", "   锁屏lock");
			} else {
				videoView.start();
				Log.d("开始播放", "   onResume");
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView.isPlaying())
			videoView.pause();
	}
}
