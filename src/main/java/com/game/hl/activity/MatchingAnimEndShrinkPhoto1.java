/*
 * Animation-end listener that chains animations: once the watched animation finishes,
 * servantPhoto1 in MatchingActivity starts photo1ShrinkAnim.
 */
package com.game.hl.activity;

import android.view.animation.Animation;

final class MatchingAnimEndShrinkPhoto1 extends MatchingAnimListenerAdapter {
	private MatchingActivity activity;

	MatchingAnimEndShrinkPhoto1(MatchingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.servantPhoto1.startAnimation(activity.photo1ShrinkAnim);
	}
}
