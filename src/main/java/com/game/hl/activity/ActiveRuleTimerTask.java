/*
 * Runs on the Timer's background thread each time it fires and posts an ActiveRuleCountdownTick to
 * the activity's UI thread, where views may safely be changed.
 */
package com.game.hl.activity;

import java.util.TimerTask;

/**
 * 规则页定时任务，切到主线程执行
 */
final class ActiveRuleTimerTask extends TimerTask {

	final ActiveRuleActivity activity;

	ActiveRuleTimerTask(ActiveRuleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new ActiveRuleCountdownTick(this));
	}

}
