/*
 * Full-screen alert for an incoming order. onCreate reads the order and sender details from the
 * Intent, wakes the screen with a wake lock, and vibrates and plays the raw order sound depending
 * on the user's settings. It also starts staggered animations and posts a 20-second timeout task.
 * Accepting (clickOne) sends a ServantAcceptOrderReq for the order and opens MainActivity, while
 * declining (clickTwo) and the back key only dismiss. dismissOrder is the shared teardown that
 * stops sound, vibration, the wake lock and the animations before finishing, and sendReply sends
 * the partner a greeting text plus a command message over the chat service.
 */
package com.game.hl.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.ServantAcceptOrderResp;
import com.game.hl.entity.requestBean.ServantAcceptOrderReq;
import com.game.hl.manager.MesMsgManager;

import java.io.IOException;

@SuppressLint("HandlerLeak")
public class AcceptOrderActivity extends BaseActivity {

	Animation rightAnim1, rightAnim2, rightAnim3;
	private ImageView animImage1;
	ImageView animImage2, animImage3, animImage4, animImage5, animImage6;
	private Vibrator vibrator;
	MediaPlayer player;
	private Animation leftAnim1;
	Animation leftAnim2, leftAnim3;
	private PowerManager.WakeLock wakeLock;
	/**
	 * In an Android vibration pattern the first value is the start delay and the rest alternate
	 * between on and off times. Here 0 followed by ten 1000 ms values gives five one-second pulses
	 * with one-second gaps, about 10 s in all, played once because vibrate is given repeat -1.
	 */
	private long[] vibratePattern = { 0, 1000, 1000, 1000, 1000, 1000, 1000,
			1000, 1000, 1000, 1000 };
	/**
	 * These fields are filled from Intent extras in onCreate; uid is also the chat recipient in
	 * sendReply, and orderId is the order sent in clickOne.
	 */
	String uid = null;
	String orderId = null;
	String name = null;
	String head = null;
	String matching = null;
	String level = null;
	
	
	/**
	 * Staggers the six images: leftAnim1 starts at once, and the others are started by tasks
	 * posted at 1 ms, 1000 ms and 2000 ms on separate handlers.
	 */
	void startAnimations(){
		animImage1.startAnimation(leftAnim1);
		delayHandler1.postDelayed(new AcceptOrderAnimRunnable(this), 1000);
		delayHandler2.postDelayed(new AcceptOrderAnimTask(this), 2000);
		delayHandler3.postDelayed(new AnimationStartTask(this), 1);
		delayHandler4.postDelayed(new AcceptOrderRightAnim2Runnable(this), 1000);
		delayHandler5.postDelayed(new AcceptOrderAnimationRunnable(this), 2000);
	}
	
	
	public void clickOne(View view) {

		// The accept request goes out before this screen is torn down; AcceptOrderListener, which
		// holds this activity, handles its reply.
		MesDataManager.getInstance().requestData(this, 
				new ServantAcceptOrderReq(orderId),
				ServantAcceptOrderResp.class, 
				new AcceptOrderListener(this));

		Intent intent = new Intent();
		intent.setClass(AcceptOrderActivity.this, MainActivity.class);
		startActivity(intent);
		// Dismissing after startActivity leaves MainActivity in front once this activity finishes.
		dismissOrder();
	}

	/**
	 * Sound and vibration stop and the wake lock is released before finish(), so nothing keeps the
	 * screen on or the device buzzing after the alert closes. Only animImage1 is null-checked
	 * because onCreate looks up all six views together.
	 */
	void dismissOrder() {

		if (player != null) {
			player.stop();

		}
		if (vibrator != null) {
			vibrator.cancel();
		}
		// wakeLock is set in onCreate, so this relies on onCreate having run. The lock is released
		// only when held, because releasing a lock that is not held throws.
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}

		if (animImage1 != null) {
			animImage1.clearAnimation();
			animImage2.clearAnimation();
			animImage3.clearAnimation();
			animImage4.clearAnimation();
			animImage5.clearAnimation();
			animImage6.clearAnimation();
		}

		active = false;

		finish();

	}

	public void clickTwo(View view) {
		dismissOrder();
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the alert show over the lock screen and turn the display on.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		MesMsgManager.getInstance().setContext(this);

		// A bright-screen wake lock with ACQUIRE_CAUSES_WAKEUP forces the screen on when acquired.
		// It is held until dismissOrder releases it or onNewIntent replaces it.
		wakeLock = pm.newWakeLock(
				(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP),
				"bright");
		wakeLock.acquire();

		setContentView(R.layout.activity_accept_order);

		uid = getIntent().getStringExtra("uid");
		orderId = getIntent().getStringExtra("order_id");
		name = getIntent().getStringExtra("name");
		head = getIntent().getStringExtra("head");
		matching = getIntent().getStringExtra("matching");
		level = getIntent().getStringExtra("level");

		animImage1 = (ImageView) findViewById(R.id.accept_animation1);
		animImage2 = (ImageView) findViewById(R.id.accept_animation2);
		animImage3 = (ImageView) findViewById(R.id.accept_animation3);
		animImage4 = (ImageView) findViewById(R.id.accept_animation4);
		animImage5 = (ImageView) findViewById(R.id.accept_animation5);
		animImage6 = (ImageView) findViewById(R.id.accept_animation6);

		leftAnim1 = AnimationUtils.loadAnimation(this,
				R.anim.accept_actions_left);
		leftAnim2 = AnimationUtils.loadAnimation(this,
				R.anim.accept_actions_left);
		leftAnim3 = AnimationUtils.loadAnimation(this,
				R.anim.accept_actions_left);

		rightAnim1 = AnimationUtils.loadAnimation(this,
				R.anim.accept_actions_right);
		rightAnim2 = AnimationUtils.loadAnimation(this,
				R.anim.accept_actions_right);
		rightAnim3 = AnimationUtils.loadAnimation(this,
				R.anim.accept_actions_right);

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// 判断是否有震动权限
		if (!MesUser.getInstance().getAcceptShake()) {
			vibrator.vibrate(vibratePattern, -1);
		}

		player = new MediaPlayer();

		player.setOnCompletionListener(new SoundCompletionListener(this));

		// The raw resource is stored inside the APK rather than as its own file, so it is played
		// through its file descriptor together with its start offset and length.
		AssetFileDescriptor file = getResources().openRawResourceFd(
				R.raw.order);
		try {

			player.setDataSource(file.getFileDescriptor(),
					file.getStartOffset(), file.getLength());
			// The descriptor can be closed once setDataSource has taken it.
			file.close();
			player.setVolume(1.0f, 1.0f);
			player.prepare();
		} catch (IOException ioe) {
			Log.w("soundplayer", ioe);
			// Setting the player to null after a failed load makes the start check below, and the
			// stop and release calls later, skip it.
			player = null;
		}

		// Sound plays only if loading succeeded and getAcceptWaring() returns false.
		if (player != null && !MesUser.getInstance().getAcceptWaring())
			player.start();

		startAnimations();

		
		// AcceptOrderRunnable runs on timeoutHandler 20000 ms after this point.
		timeoutHandler.postDelayed(new AcceptOrderRunnable(this), 20000);

		leftAnim1.setAnimationListener(new AcceptOrderAnimationListener(this));

	}

	/**
	 * The text message is added to the local conversation so it appears in the chat history. The
	 * command message carries the action name "action1" plus this user's name, head and a type of
	 * 0 as attributes. Both messages are sent with an EmptyEMCallBack.
	 */
	final public void sendReply() {
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(uid);

		EMMessage message = EMMessage.createSendMessage(Type.TXT);
		TextMessageBody txtBody = new TextMessageBody("Hi ！");
		// 设置消息body
		message.addBody(txtBody);
		// 设置接收人
		message.setReceipt(uid);

		MesMsgManager.getInstance().addNameAndHead(message);
		conversation.addMessage(message);
		// RESULT_OK is set so that an activity that started this one for a result sees success.
		setResult(RESULT_OK);

		EMMessage cmdMessage = EMMessage.createSendMessage(Type.CMD);
		String btn_name = "action1";
		CmdMessageBody cmdBody = new CmdMessageBody(btn_name);
		cmdMessage.setReceipt(uid);
		cmdMessage.setAttribute("name", MesUser.getInstance().getUsername());
		cmdMessage.setAttribute("head", MesUser.getInstance().getUserHead());
		MesMsgManager.getInstance();
		cmdMessage.setAttribute("type", 0);
		cmdMessage.addBody(cmdBody);

		EMChatManager.getInstance().sendMessage(message,
				new EmptyEMCallBack());
		EMChatManager.getInstance().sendMessage(cmdMessage,
				new EmptyEMCallBack());

	}

	/**
	 * Handler() binds to the looper of the thread that constructs it, which is the main thread for
	 * an activity, so the posted animation and timeout tasks run on the UI thread.
	 */
	private Handler delayHandler1 = new Handler();
	private Handler delayHandler2 = new Handler();
	private Handler delayHandler3 = new Handler();
	private Handler delayHandler4 = new Handler();
	private Handler delayHandler5 = new Handler();
	private Handler timeoutHandler = new Handler();

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This is the final release of the player that dismissOrder only stopped; setting it to
		// null keeps later checks from touching a released player.
		if (player != null) {
			player.release();
			player = null;
		}

		HaiLiaoApplication.syncAppState();
		HaiLiaoApplication.refreshAppState();
	}

	/**
	 * dismissOrder clears this when the alert closes.
	 */
	boolean active = true;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so that it runs the same teardown as declining instead of a plain
		// finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismissOrder();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	

	/**
	 * Runs when a new Intent reaches this existing activity. If the screen is off, the old lock is
	 * released and a new one acquired, so ACQUIRE_CAUSES_WAKEUP turns the display on again.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PowerManager pm = (PowerManager) this
				.getSystemService(Context.POWER_SERVICE);
		if (!pm.isScreenOn()) {
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
			wakeLock = pm.newWakeLock(
					(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP),
					"bright");
			wakeLock.acquire();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		HaiLiaoApplication.syncAppState();

		HaiLiaoApplication.refreshAppState();

	}

}
