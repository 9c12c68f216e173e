/*
 * Shows the remaining gift time in the fragment's countdown text, ticking once a second, and
 * writes "时间到" when finished.
 */
package com.game.hl.chatmore;

import android.os.CountDownTimer;
import android.support.v4.app.AppUtils;

import com.game.hl.utils.CommonUtils;

final class GiveTimeCountDownTimer extends CountDownTimer {
	
	private ChatMoreFragment owner;
	
	public GiveTimeCountDownTimer(ChatMoreFragment owner, long millisInFuture) {
		super(millisInFuture, 1000);
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		owner.countdownText.setText("时间到");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Milliseconds are cut to whole seconds before formatting; a blank result shows the same
		// end text as onFinish.
		String countdown = AppUtils.formatCountdown(millisUntilFinished / 1000);
		if (CommonUtils.isBlank(countdown)) {
			owner.countdownText.setText("时间到");
		} else {
			owner.countdownText.setText("剩余时间：" + 
							countdown);
		}
		
	}

}
