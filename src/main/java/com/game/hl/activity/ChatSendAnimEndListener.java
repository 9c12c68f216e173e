package com.game.hl.activity;

import android.view.animation.Animation;

/**
 * Chains gift animations: when the attached animation ends, scaleAnim5 starts on giftLoveImage1.
 */
final class ChatSendAnimEndListener extends AnimationListenerAdapter{
    private ChatActivity activity;
    ChatSendAnimEndListener(ChatActivity activity) {
        this.activity=activity;
    }
	public final void onAnimationEnd(Animation animation) {
		activity.giftLoveImage1.startAnimation(activity.scaleAnim5);
	}
}
