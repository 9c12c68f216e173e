package com.game.hl.activity;

import android.view.animation.Animation;

/**
 * Chains gift animations: when the attached animation ends, it also starts scaleAnim7 on
 * giftLoveImage2.
 */
final class ChatBarShowAnimEndListener extends AnimationListenerAdapter{
    private ChatActivity activity;
    ChatBarShowAnimEndListener(ChatActivity activity) {
        this.activity=activity;
    }
	public final void onAnimationEnd(Animation animation) {
		activity.giftLoveImage2.startAnimation(activity.scaleAnim7);
	}
}
