/*
 * Supplies empty start and repeat callbacks so subclasses only need to implement onAnimationEnd.
 */
package com.game.hl.activity;

import android.view.animation.Animation;

abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
