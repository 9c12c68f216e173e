/*
 * Animation-end listener that chains animations: once the watched animation finishes,
 * servantPhoto2 in MatchingActivity starts playing photo2EnlargeAnim.
 */
package com.game.hl.activity;

import android.view.animation.Animation;

final class MatchingAnimEndEnlargePhoto2 extends MatchingAnimListenerAdapter {
	private MatchingActivity activity;

	MatchingAnimEndEnlargePhoto2(MatchingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.servantPhoto2.startAnimation(activity.photo2EnlargeAnim);
	}
}
