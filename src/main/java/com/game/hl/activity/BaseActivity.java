/*
 * Base activity for the app's screens. It registers each instance with ActivityStackManager in
 * onCreate and removes it in onDestroy. On resume it points MesMsgManager and the static mContext
 * at the activity now in front, and it pairs TCAgent resume and pause calls with the activity
 * lifecycle.
 */
package com.game.hl.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;
import com.game.hl.R;
import com.game.hl.manager.ActivityStackManager;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.tendcloud.tenddata.TCAgent;

public class BaseActivity extends FragmentActivity {

	/**
	 * Holds the activity that resumed most recently.
	 */
	public static Context mContext;

	public void dissmisProgressHUD() {
		CommonUtils.dismissProgress();
	}

	public void showProgressHUD(String content) {
		// Closes any open progress dialog before opening a new one, so only one is shown; content
		// is not used.
		CommonUtils.dismissProgress();

		CommonUtils.showLoadingDialog(this);
	}

	// 返回
	public void back(View view) {
		finish();
	}

	private static final int notifiId = 11;
	protected NotificationManager notificationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityStackManager.getActivityManager().addActivity(this);
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

	}

	@Override
	public void onDestroy() {
		ActivityStackManager.getActivityManager().finishActivity(this);
		super.onDestroy();
	}

	protected void notifyNewMessage(EMMessage message) {
		// Builds the notification only while the app is in the foreground.
		if (EasyUtils.isAppRunningForeground(this)) {
			NotificationCompat.Builder mBuilder1 = new NotificationCompat.Builder(
					this)
					.setSmallIcon(this.getApplicationInfo().icon)
					.setWhen(System.currentTimeMillis()).setAutoCancel(true);

			// 设置文字内容
				String ticker = CommonUtils.getMessageText(message, this);
				String expression = getResources().getString(R.string.expression);
				String contentString = "";
				if (message.getType() == EMMessage.Type.TXT)
					contentString = ticker.replaceAll("\\[.{2,10}\\]",
							expression);
				else
					contentString = ticker;
				mBuilder1.setContentText(message.getStringAttribute("name", "")
						+ ": " + contentString);

			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// FLAG_ONE_SHOT lets the pending intent that opens MainActivity be used only once.
			PendingIntent pendingIntent = PendingIntent.getActivity(this,
					notifiId, intent, PendingIntent.FLAG_ONE_SHOT);
			mBuilder1.setContentIntent(pendingIntent);
			Notification notification = mBuilder1.getNotification();
			notificationManager.notify(notifiId, notification);
			notificationManager.cancel(notifiId);
		} 

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Points MesMsgManager at whichever activity resumed last.
		MesMsgManager.getInstance().setContext(this);
		mContext = this;
		CommonUtils.showPendingLogoutPrompt(this);
		
		TCAgent.onResume(this);
		
		EMChatManager.getInstance().activityResumed();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);

	}

}
