/*
 * Chains animations in ChatActivity: when the watched animation ends, giftLoveImage1 starts
 * scaleAnim4.
 */
package com.game.hl.activity;

import android.view.animation.Animation;

final class GiftAnimationListener extends AnimationListenerAdapter {
	private ChatActivity activity;

	GiftAnimationListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.giftLoveImage1.startAnimation(activity.scaleAnim4);
	}
}
