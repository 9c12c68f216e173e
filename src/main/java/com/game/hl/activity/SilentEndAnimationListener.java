/*
 * Animation listener whose end, start and repeat callbacks all do nothing.
 */
package com.game.hl.activity;

import android.view.animation.Animation;

final class SilentEndAnimationListener extends AnimationListenerAdapter {

    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
