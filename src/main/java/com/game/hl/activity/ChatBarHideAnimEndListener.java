package com.game.hl.activity;

import android.view.animation.Animation;

/**
 * Chains gift animations: when the attached animation ends, scaleAnim8 starts on the activity's
 * giftLoveImage2.
 */
final class ChatBarHideAnimEndListener extends AnimationListenerAdapter{
    private ChatActivity activity;
    ChatBarHideAnimEndListener(ChatActivity activity) {
        this.activity=activity;
    }
	public final void onAnimationEnd(Animation animation) {
		activity.giftLoveImage2.startAnimation(activity.scaleAnim8);
	}
}
