package com.game.hl.activity;

import android.content.Intent;
import android.view.View;

import com.game.hl.manager.ScreenManager;

final class OrderSuccessConfirmListener implements View.OnClickListener {
	private OrderSuccessActivity activity;

	OrderSuccessConfirmListener(OrderSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Clearing chatEnabled first makes repeat taps do nothing, and cancelling the timer stops
		// the countdown from opening ChatActivity as well.
		if (activity.chatEnabled) {
			activity.chatEnabled = false;
			activity.timer.cancel();
			activity.countdown = 10;
			Intent intent = new Intent(activity, ChatActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("userId", activity.sessionId);
			activity.startActivity(intent);
			ScreenManager.getAppManager().finishAllActivity();
		}

	}

}
