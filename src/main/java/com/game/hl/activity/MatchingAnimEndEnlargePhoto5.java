/*
 * Animation-end listener that chains animations: once the watched animation finishes,
 * servantPhoto5 in MatchingActivity starts playing photo5EnlargeAnim.
 */
package com.game.hl.activity;

import android.view.animation.Animation;

final class MatchingAnimEndEnlargePhoto5 extends MatchingAnimListenerAdapter {
	private MatchingActivity activity;

	MatchingAnimEndEnlargePhoto5(MatchingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.servantPhoto5.startAnimation(activity.photo5EnlargeAnim);
	}
}
