package com.game.hl.activity;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

/**
 * The main screen's IM listener: every message event (the IM calls it on the main thread)
 * recounts the tab badges. Storing the messages is MesMsgManager's.
 */
final class MainEventListener implements EMEventListener {
	private MainActivity activity;

	MainEventListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onEvent(EMNotifierEvent event) {
		if (!activity.isFinishing()) {
			activity.onMessageEvent();
		}
	}
}
