package com.game.hl.chat2;

import android.view.View;

import java.util.Timer;

final class ListTopClickListener implements View.OnClickListener {
	private static final Timer RESET_TIMER = new Timer(true);
	private ServantChatFragment fragment;

	ListTopClickListener(ServantChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// a first tap arms a two-second window; a second tap inside it scrolls the list to the top
		if (!ServantChatFragment.loaded) {
			ServantChatFragment.loaded = true;
			// The Timer runs ResetTapTask on its own thread after 2000 ms, clearing the shared
			// static flag.
			RESET_TIMER.schedule(new ResetTapTask(), 2*1000);
		} else {
			fragment.contactList.setSelection(0);
		}
	}
}
