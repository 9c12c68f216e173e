/*
 * Animation-end listener that chains animations: once the watched animation finishes,
 * servantPhoto5 in MatchingActivity starts photo5ShrinkAnim.
 */
package com.game.hl.activity;

import android.view.animation.Animation;

final class MatchingAnimEndShrinkPhoto5 extends MatchingAnimListenerAdapter {
	private MatchingActivity activity;

	MatchingAnimEndShrinkPhoto5(MatchingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.servantPhoto5.startAnimation(activity.photo5ShrinkAnim);
	}
}
