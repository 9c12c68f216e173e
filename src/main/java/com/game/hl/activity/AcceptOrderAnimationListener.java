/*
 * Restarts the accept-order activity's animations each time one animation ends, looping only while
 * the activity's active flag is true.
 */
package com.game.hl.activity;

import android.view.animation.Animation;

final class AcceptOrderAnimationListener implements Animation.AnimationListener {

    private AcceptOrderActivity activity;

    AcceptOrderAnimationListener(AcceptOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing active ends the loop once the running animation finishes.
        if (activity.active) {
            activity.startAnimations();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
