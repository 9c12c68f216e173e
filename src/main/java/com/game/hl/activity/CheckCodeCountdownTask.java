/*
 * Runs once per timer tick: it decrements the activity's countdown, shows the seconds left, and
 * when time runs out it stops the timer and lets the user send a code again.
 */
package com.game.hl.activity;

/**
 * 获取验证码的倒计时任务
 */
final class CheckCodeCountdownTask implements Runnable {
	private CheckCodeTimerTask host;
	
	CheckCodeCountdownTask(CheckCodeTimerTask host) {
		this.host = host;
	}
	
	@Override
	public final void run() {
		host.activity.countdownSeconds--;
		host.activity.getCheckCodeText.setText(host.activity.countdownSeconds + "秒后重发");
		
		// Ends only below zero, so a count of 1 shows "0秒后重发" on one tick and ends on the next,
		// where -1 is replaced by "发送验证码".
		if (host.activity.countdownSeconds < 0) {
			host.activity.countdownTimer.cancel();
			host.activity.canSendCode = true;
			host.activity.getCheckCodeText.setText("发送验证码");
			GetCheckCodeActivity.onCountdownEnd(host.activity); // 倒计时结束
		}
	}
}
