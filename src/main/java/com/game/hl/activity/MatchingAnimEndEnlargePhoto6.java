/*
 * Animation-end listener that chains animations: once the watched animation finishes,
 * servantPhoto6 in MatchingActivity starts playing photo6EnlargeAnim.
 */
package com.game.hl.activity;

import android.view.animation.Animation;

final class MatchingAnimEndEnlargePhoto6 extends MatchingAnimListenerAdapter {
	private MatchingActivity activity;

	MatchingAnimEndEnlargePhoto6(MatchingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.servantPhoto6.startAnimation(activity.photo6EnlargeAnim);
	}
}
