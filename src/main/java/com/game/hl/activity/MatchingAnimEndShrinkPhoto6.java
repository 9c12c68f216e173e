/*
 * Animation-end listener that chains animations: once the watched animation finishes,
 * servantPhoto6 in MatchingActivity starts photo6ShrinkAnim.
 */
package com.game.hl.activity;

import android.view.animation.Animation;

final class MatchingAnimEndShrinkPhoto6 extends MatchingAnimListenerAdapter {
	private MatchingActivity activity;

	MatchingAnimEndShrinkPhoto6(MatchingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.servantPhoto6.startAnimation(activity.photo6ShrinkAnim);
	}
}
