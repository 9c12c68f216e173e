package com.game.hl.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.game.hl.R;
import com.game.hl.entity.reponseBean.MachServant;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.ScreenManager;
import com.game.hl.utils.PrefUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orm.query.Select;

import java.util.List;
import java.util.Timer;

/**
 * The quick-match wait: the heads of up to six servants the quick order went to (MachServant rows
 * stored by QuickOrderTaskListener) pulse one after another while the five minutes of the order
 * count down (deadline: pref "matching_time", epoch seconds; MesMsgManager.recLen holds the
 * seconds left). A servant taking the order sends a type-6 message (match start): the match opens
 * OrderSuccessActivity (extras "sid" = the servant's uid, "url" = the head). When the time runs
 * out CountdownTick opens OrderInvalidActivity. Back leaves the wait running ("matching" stays
 * set, QuickChatActivity comes back here).
 */
public class MatchingActivity extends BaseActivity {

	/** Length of one enlarge or shrink step of a head, ms. */
	private static final long PULSE_MS = 600;

	ImageView servantPhoto1, servantPhoto2, servantPhoto3, servantPhoto4, servantPhoto5, servantPhoto6;
	Animation photo1EnlargeAnim, photo2EnlargeAnim, photo3EnlargeAnim, photo4EnlargeAnim,
			photo5EnlargeAnim, photo6EnlargeAnim;
	Animation photo1ShrinkAnim, photo2ShrinkAnim, photo3ShrinkAnim, photo4ShrinkAnim,
			photo5ShrinkAnim, photo6ShrinkAnim;
	TextView timeText;
	Timer timer;
	MatchingCountdownTask timerTask;
	private final Handler handler = new Handler();
	private final MatchingEventListener eventListener = new MatchingEventListener(this);
	private boolean matched;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_matching);
		MesMsgManager.getInstance().setContext(this);
		ScreenManager.getAppManager().addActivity(this);

		timeText = (TextView) findViewById(R.id.matching_time_text);
		servantPhoto1 = (ImageView) findViewById(R.id.matching_servant_photo1);
		servantPhoto2 = (ImageView) findViewById(R.id.matching_servant_photo2);
		servantPhoto3 = (ImageView) findViewById(R.id.matching_servant_photo3);
		servantPhoto4 = (ImageView) findViewById(R.id.matching_servant_photo4);
		servantPhoto5 = (ImageView) findViewById(R.id.matching_servant_photo5);
		servantPhoto6 = (ImageView) findViewById(R.id.matching_servant_photo6);
		findViewById(R.id.back_btn).setOnClickListener(new MatchingBackClickListener(this));

		showServants();
		startPulses();

		// The seconds left of the order: from the stored deadline (a new order has 300).
		long deadline = 0;
		try {
			deadline = Long.parseLong(PrefUtils.getString("matching_time").trim());
		} catch (NumberFormatException e) {
			deadline = 0;
		}
		long left = deadline - System.currentTimeMillis() / 1000;
		MesMsgManager.getInstance().recLen = deadline == 0 ? 300 : (int) Math.max(0, Math.min(300, left));
		int m = MesMsgManager.getInstance().recLen / 60;
		int s = MesMsgManager.getInstance().recLen % 60;
		timeText.setText("0" + m + ":" + (s < 10 ? "0" : "") + s);

		EMChatManager.getInstance().registerEventListener(eventListener);
		timer = new Timer();
		timerTask = new MatchingCountdownTask(this);
		timer.schedule(timerTask, 1000, 1000);
	}

	/** The heads of the matched servants, in the order stored. */
	private void showServants() {
		List<MachServant> servants = new Select().all().from(MachServant.class).execute();
		ImageView[] photos = { servantPhoto1, servantPhoto2, servantPhoto3, servantPhoto4, servantPhoto5,
				servantPhoto6 };
		if (!ImageLoader.getInstance().isInited()) {
			return;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bill_pic_server)
				.showImageOnFail(R.drawable.bill_pic_server)
				.displayer(new RoundedBitmapDisplayer(200)).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
		for (int i = 0; i < photos.length && servants != null && i < servants.size(); i++) {
			ImageLoader.getInstance().displayImage(servants.get(i).getUser_head(), photos[i], options);
		}
	}

	/**
	 * Each head grows and shrinks in turn for as long as the screen is shown: the end of one step
	 * starts the other; the heads start 300 ms apart.
	 */
	private void startPulses() {
		photo1EnlargeAnim = enlarge();
		photo2EnlargeAnim = enlarge();
		photo3EnlargeAnim = enlarge();
		photo4EnlargeAnim = enlarge();
		photo5EnlargeAnim = enlarge();
		photo6EnlargeAnim = enlarge();
		photo1ShrinkAnim = shrink();
		photo2ShrinkAnim = shrink();
		photo3ShrinkAnim = shrink();
		photo4ShrinkAnim = shrink();
		photo5ShrinkAnim = shrink();
		photo6ShrinkAnim = shrink();
		photo1EnlargeAnim.setAnimationListener(new MatchingAnimEndShrinkPhoto1(this));
		photo2EnlargeAnim.setAnimationListener(new MatchingAnimEndShrinkPhoto2(this));
		photo3EnlargeAnim.setAnimationListener(new MatchingAnimEndShrinkPhoto3(this));
		photo4EnlargeAnim.setAnimationListener(new MatchingAnimEndShrinkPhoto4(this));
		photo5EnlargeAnim.setAnimationListener(new MatchingAnimEndShrinkPhoto5(this));
		photo6EnlargeAnim.setAnimationListener(new MatchingAnimEndShrinkPhoto6(this));
		photo1ShrinkAnim.setAnimationListener(new MatchingAnimEndEnlargePhoto1(this));
		photo2ShrinkAnim.setAnimationListener(new MatchingAnimEndEnlargePhoto2(this));
		photo3ShrinkAnim.setAnimationListener(new MatchingAnimEndEnlargePhoto3(this));
		photo4ShrinkAnim.setAnimationListener(new MatchingAnimEndEnlargePhoto4(this));
		photo5ShrinkAnim.setAnimationListener(new MatchingAnimEndEnlargePhoto5(this));
		photo6ShrinkAnim.setAnimationListener(new MatchingAnimEndEnlargePhoto6(this));
		servantPhoto1.startAnimation(photo1EnlargeAnim);
		handler.postDelayed(new MatchingEnlargePhoto2Runnable(this), 300);
		handler.postDelayed(new MatchingEnlargePhoto3Runnable(this), 600);
		handler.postDelayed(new MatchingEnlargePhoto4Runnable(this), 900);
		handler.postDelayed(new MatchingEnlargePhoto5Runnable(this), 1200);
		handler.postDelayed(new MatchingEnlargePhoto6Runnable(this), 1500);
	}

	private static Animation enlarge() {
		Animation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(PULSE_MS);
		animation.setFillAfter(true);
		return animation;
	}

	private static Animation shrink() {
		Animation animation = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(PULSE_MS);
		animation.setFillAfter(true);
		return animation;
	}

	/**
	 * A servant took the order (type-6 message from uid): the wait ends and the "matched" screen
	 * opens with the servant's head (the message's, else the one stored for the match).
	 */
	void onMatched(String uid, String head) {
		if (matched || isFinishing()) {
			return;
		}
		matched = true;
		stopCountdown();
		PrefUtils.putBoolean("matching", false);
		MesMsgManager.getInstance().recLen = 300;
		if (head == null || head.length() == 0) {
			MachServant servant = new Select().from(MachServant.class).where("uid = ?", uid).executeSingle();
			head = servant == null ? "" : servant.getUser_head();
		}
		Intent intent = new Intent(this, OrderSuccessActivity.class);
		intent.putExtra("sid", uid);
		intent.putExtra("url", head);
		startActivity(intent);
		finish();
	}

	private void stopCountdown() {
		if (timer != null) {
			timer.cancel();
		}
		if (timerTask != null) {
			timerTask.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MesMsgManager.getInstance().setContext(this);
		if (!matched && !PrefUtils.getBoolean("matching")) {
			// The wait ended while this screen was away (a match or the time out).
			finish();
		}
	}

	@Override
	public void onDestroy() {
		EMChatManager.getInstance().unregisterEventListener(eventListener);
		stopCountdown();
		handler.removeCallbacksAndMessages(null);
		ScreenManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}
}
