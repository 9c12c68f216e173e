package com.game.hl.activity;

import android.view.View;

/**
 * Makes the gift animation layout and its background visible, then starts scaleAnim1 on the
 * background.
 */
final class ShowBarRunnable implements Runnable {
    private ChatActivity activity;
	ShowBarRunnable(ChatActivity activity) {
	    this.activity=activity;
    }
	public final void run() {
		activity.giftAnimLayout.setVisibility(View.VISIBLE);
		activity.giftAnimBg.setVisibility(View.VISIBLE);
		activity.giftAnimBg.startAnimation(activity.scaleAnim1);
	}
}
