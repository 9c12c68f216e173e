/*
 * Shows the order-success dialog with the photo from the "url" extra drawn rounded, and starts a
 * countdown. OrderSuccessCountdownTask runs on a Timer one second after creation and then every
 * second, sharing countdown with this activity. The start button goes to
 * OrderSuccessConfirmListener. The back key stops the timer, opens the chat for the "sid" session,
 * and finishes every activity registered with ScreenManager.
 */
package com.game.hl.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;

import com.game.hl.R;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.ScreenManager;
import com.game.hl.utils.LruFileCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Timer;
import java.util.TimerTask;

public class OrderSuccessActivity extends BaseActivity
{
	private ImageView servantPhoto;

	private Button chatStartButton;

	private String imageUrl;

	private DisplayImageOptions displayOptions;

	String sessionId;

	/**
	 * Seconds shared with OrderSuccessCountdownTask; the back key sets it to 10 after cancelling
	 * the timer.
	 */
	int countdown = 7;

	/**
	 * A java.util.Timer cannot schedule tasks again once it is cancelled, so the countdown cannot
	 * restart in this instance.
	 */
	Timer timer = new Timer();

	public boolean chatEnabled = true;

	private TimerTask countdownTask = new OrderSuccessCountdownTask(OrderSuccessActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_order_success);
		MesMsgManager.getInstance().setContext(this);
		ScreenManager.getAppManager().addActivity(this);

		sessionId = (String) getIntent().getStringExtra("sid");
		imageUrl = (String) getIntent().getStringExtra("url");

		// Disk cache only. RGB_565 uses two bytes per pixel. Images are subsampled by powers of
		// two. bill_pic_server is shown when the URL is null or empty, and corners are rounded
		// with radius 200.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bill_pic_server)
				.displayer(new RoundedBitmapDisplayer(200)).cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

		servantPhoto = (ImageView) findViewById(R.id.matching_chat_servant_photo);
		chatStartButton = (Button) findViewById(R.id.matching_start_chat_btn);

		ImageLoader.getInstance().displayImage(imageUrl, servantPhoto,
				displayOptions);

		chatStartButton.setOnClickListener(new OrderSuccessConfirmListener(this));

		// The first tick comes after 1000 ms and then one every 1000 ms, on the Timer's own
		// background thread.
		timer.schedule(countdownTask, 1000, 1000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = true;
		
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			timer.cancel();
			countdown = 10;
			// The chat is opened before finishAllActivity clears the registered screens, including
			// this one.
			LruFileCache.openChat(this, sessionId, null);
			ScreenManager.getAppManager().finishAllActivity();
		} else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onDestroy()
	{
		// Stops further ticks once the activity is gone; calling cancel again after the back key
		// has no effect.
		timer.cancel();
		super.onDestroy();
	}

}
