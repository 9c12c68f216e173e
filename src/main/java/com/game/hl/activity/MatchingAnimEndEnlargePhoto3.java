/*
 * Animation-end listener that chains animations: once the watched animation finishes,
 * servantPhoto3 in MatchingActivity starts playing photo3EnlargeAnim.
 */
package com.game.hl.activity;

import android.view.animation.Animation;

final class MatchingAnimEndEnlargePhoto3 extends MatchingAnimListenerAdapter {
	private MatchingActivity activity;

	MatchingAnimEndEnlargePhoto3(MatchingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.servantPhoto3.startAnimation(activity.photo3EnlargeAnim);
	}
}
