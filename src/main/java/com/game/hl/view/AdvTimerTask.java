package com.game.hl.view;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only bumps currentIndex and leaves the page change to the
 * handler.
 */
final class AdvTimerTask extends TimerTask {
	private AdvView advView;
	
	AdvTimerTask(AdvView advView) {
		this.advView = advView;
	}
	
	@Override
	public final void run() {
		advView.currentIndex++;
		if (advView.currentIndex >= advView.bannerViews.size()) {
			advView.currentIndex = 0;
		}
		
		// message 2 tells the handler to move the pager to currentIndex
		advView.handler.sendEmptyMessage(2);
	}
}
