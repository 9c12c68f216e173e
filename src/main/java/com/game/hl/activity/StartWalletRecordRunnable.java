/*
 * A Runnable that opens UserWalRecActivity from MyVipActivity, passing the stored goodId as the
 * "good_id" extra, so it can be posted to run later.
 */
package com.game.hl.activity;

import android.content.Intent;

final class StartWalletRecordRunnable implements Runnable {
	private MyVipActivity activity;
	private String goodId;
	
	StartWalletRecordRunnable(MyVipActivity activity, String goodId) {
		super();
		this.activity = activity;
		this.goodId = goodId;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(activity, UserWalRecActivity.class);
		intent.putExtra("good_id", goodId);
		activity.startActivity(intent);
	}
}
