/*
 * Runnable that starts the activity's rightAnim1 animation on its animImage4 view when run.
 */
package com.game.hl.activity;

final class AnimationStartTask implements Runnable {
    private AcceptOrderActivity activity;

    AnimationStartTask(AcceptOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.animImage4.startAnimation(activity.rightAnim1);
    }
}
