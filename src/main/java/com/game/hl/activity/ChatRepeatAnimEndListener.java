package com.game.hl.activity;

import android.view.animation.Animation;

/**
 * Loops the heart animation through a counter shared with ChatActivity.
 */
final class ChatRepeatAnimEndListener extends AnimationListenerAdapter{
    private ChatActivity activity;
    ChatRepeatAnimEndListener(ChatActivity activity) {
        this.activity=activity;
    }
	public final void onAnimationEnd(Animation animation) {
		// Each end adds one to animationStep. resetGiftAnimation runs only when the count is
		// exactly 3; otherwise scaleAnim4 replays on giftLoveImage1.
		activity.animationStep++;
		if(activity.animationStep==3) {
			activity.resetGiftAnimation();
		}else {
			activity.giftLoveImage1.startAnimation(activity.scaleAnim4);
		}
	}
}
