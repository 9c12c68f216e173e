/*
 * Empty repeat and start callbacks, so a subclass only has to implement the animation end.
 */
package com.game.hl.activity;

import android.view.animation.Animation;

abstract class MatchingAnimListenerAdapter implements Animation.AnimationListener {
	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
