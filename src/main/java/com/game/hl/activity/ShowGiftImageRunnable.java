package com.game.hl.activity;

import android.view.View;

/**
 * Makes the gift image visible and starts scaleAnim2 on it.
 */
final class ShowGiftImageRunnable implements Runnable {
    private ChatActivity activity;
	ShowGiftImageRunnable(ChatActivity activity) {
	    this.activity=activity;
    }
	public final void run() {
		activity.giftImage.setVisibility(View.VISIBLE);
		activity.giftImage.startAnimation(activity.scaleAnim2);
	}
}
