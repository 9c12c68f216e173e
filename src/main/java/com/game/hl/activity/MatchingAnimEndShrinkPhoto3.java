/*
 * Animation-end listener that chains animations: once the watched animation finishes,
 * servantPhoto3 in MatchingActivity starts photo3ShrinkAnim.
 */
package com.game.hl.activity;

import android.view.animation.Animation;

final class MatchingAnimEndShrinkPhoto3 extends MatchingAnimListenerAdapter {
	private MatchingActivity activity;

	MatchingAnimEndShrinkPhoto3(MatchingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.servantPhoto3.startAnimation(activity.photo3ShrinkAnim);
	}
}
