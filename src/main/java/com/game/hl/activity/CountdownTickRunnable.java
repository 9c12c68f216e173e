/*
 * One countdown tick on the UI thread: decrements BindingActivity.countdown and relabels the
 * send-code button.
 */
package com.game.hl.activity;

final class CountdownTickRunnable implements Runnable {
	private CountdownTask task;

	CountdownTickRunnable(CountdownTask parent) {
		task = parent;
	}

	@Override
	public final void run() {
		task.activity.countdown--;
		
		task.activity.checkCodeButton.setText(task.activity.countdown + "秒后重发");
		// Example: at 0 the label reads "0秒后重发". The next tick makes it -1, stops the timer,
		// allows sending again and restores "发送验证码".
		if (task.activity.countdown < 0) {
			task.activity.timer.cancel();
			task.activity.canSendCode = true;
			task.activity.checkCodeButton.setText("发送验证码");
			
			BindingActivity.onCountdownFinished(task.activity);
		}
	}
}
