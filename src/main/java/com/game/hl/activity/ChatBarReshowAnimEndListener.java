package com.game.hl.activity;

import android.view.animation.Animation;

/**
 * Chains gift animations: when the attached animation ends, scaleAnim7 starts on the activity's
 * giftLoveImage2.
 */
final class ChatBarReshowAnimEndListener extends AnimationListenerAdapter{
    private ChatActivity activity;
    ChatBarReshowAnimEndListener(ChatActivity activity) {
        this.activity=activity;
    }
	public final void onAnimationEnd(Animation animation) {
		activity.giftLoveImage2.startAnimation(activity.scaleAnim7);
	}
}
