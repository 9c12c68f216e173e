/*
 * Runs one tick of the matching countdown kept in MesMsgManager.recLen. It decrements the seconds
 * left and shows them as minutes and seconds on the activity's timeText, or, once the count drops
 * below zero, ends the matching screen.
 */
package com.game.hl.activity;

import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.PrefUtils;

final class CountdownTick implements Runnable {
	private MatchingCountdownTask task;
	
	CountdownTick(MatchingCountdownTask task) {
		super();
		this.task = task;
	}
	
	@Override
	public final void run() {
		MesMsgManager.getInstance().recLen--;
		// For example, a recLen of 125 gives m 2 and s 5, shown as "02:05"; the fixed "0" prefix
		// assumes fewer than ten minutes.
		int m = MesMsgManager.getInstance().recLen / 60;
		int s = MesMsgManager.getInstance().recLen % 60;
		if (MesMsgManager.getInstance().recLen < 0) {
			// time is up: stop the timers, report the failed match and reset the countdown
			task.activity.timer.cancel();
			task.activity.timerTask.cancel();
			MesMsgManager.getInstance().showFail();
			MesMsgManager.getInstance().recLen = 300;
			PrefUtils.setBoolean("matching", false);
			task.activity.timeText.setText("00:00");
			task.activity.finish();
		} else if (s < 10) {
			task.activity.timeText.setText("0" + m + ":0" + s);
		} else {
			task.activity.timeText.setText("0" + m + ":" + s);
		}
	}
}
