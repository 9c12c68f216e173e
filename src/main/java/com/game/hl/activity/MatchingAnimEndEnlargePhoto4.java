/*
 * Animation-end listener that chains animations: once the watched animation finishes,
 * servantPhoto4 in MatchingActivity starts playing photo4EnlargeAnim.
 */
package com.game.hl.activity;

import android.view.animation.Animation;

final class MatchingAnimEndEnlargePhoto4 extends MatchingAnimListenerAdapter {
	private MatchingActivity activity;

	MatchingAnimEndEnlargePhoto4(MatchingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.servantPhoto4.startAnimation(activity.photo4EnlargeAnim);
	}
}
