/*
 * Animation listener whose callbacks all do nothing, for animations that need no follow-up.
 */
package com.game.hl.activity;

import android.view.animation.Animation;

final class BlankEndAnimationListener extends AnimationListenerAdapter {

    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
