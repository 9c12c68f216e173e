/*
 * Plays the video at the "url" extra in a full-screen layout, or shows a picture and caption when
 * the URL is null or empty. Playback starts only when the keyguard is not showing, both in
 * onCreate and in onResume, and onPause pauses a running video. PlayVideoPreparedListener and
 * PlayVideoCompletionListener are attached after the progress HUD is shown.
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
import android.widget.TextView;
import android.widget.VideoView;

import com.game.hl.R;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.orm.util.Log;

public class PlayVideoActivity extends BaseActivity
{

	VideoView videoView;

	private RelativeLayout showLayout;

	ImageView picView;

	TextView captionView;

	Uri videoUri;

	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_show);
		MesMsgManager.getInstance().setContext(this);

		showLayout = (RelativeLayout) findViewById(R.id.showLayout);
		picView = (ImageView) findViewById(R.id.picView);
		captionView = (TextView) findViewById(R.id.tetView);
		videoView = (VideoView) findViewById(R.id.videoView);
		url = getIntent().getStringExtra("url");

		ViewGroup.LayoutParams layoutParams = showLayout.getLayoutParams();
		// Sizes the container to the full screen size reported by CommonUtils.
		layoutParams.width = CommonUtils.getScreenWidth(this);
		layoutParams.height = CommonUtils.getScreenHeight(this);
		showLayout.setLayoutParams(layoutParams);

		this.getResources().getIdentifier("aboat_image", "drawable", this.getPackageName());

		// "".equals(null) is false, so a null URL reaches the second check without an exception.
		if ("".equals(url) || url == null)
		{
			videoView.setVisibility(View.GONE);
			picView.setVisibility(View.VISIBLE);
			captionView.setVisibility(View.VISIBLE);
		} else
		{
			videoView.setVisibility(View.VISIBLE);
			videoUri = Uri.parse(url);
			videoView.setVideoURI(videoUri);
			KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			// While the lock screen is up the video stays stopped; onResume starts it once the
			// device is unlocked.
			if (km.inKeyguardRestrictedInputMode())
			{
				Log.i("tata", "   锁屏data");
			} else
			{
				videoView.start();
				Log.i("tata", "   data");
			}
		}

		// Shown in both branches, including the picture-only one.
		showProgressHUD("");

		videoView.setOnPreparedListener(new PlayVideoPreparedListener(this));
		videoView.setOnCompletionListener(new PlayVideoCompletionListener(this));
	}


	@Override
	protected void onPause()
	{
		super.onPause();
		if (videoView.isPlaying())
		{
			videoView.pause();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// onResume also runs right after onCreate; the isPlaying check keeps playback that is
		// already running from being started again, and after onPause this resumes from the paused
		// position.
		if (!videoView.isPlaying())
		{
			KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			if (km.inKeyguardRestrictedInputMode())
			{
				Log.d("开始播放", "   锁屏lock");
			} else
			{
				videoView.start();
				Log.d("开始播放", "   onResume");
			}
		}
	}

}
