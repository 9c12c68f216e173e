/*
 * Runnable that starts the activity's leftAnim3 animation on its animImage3 view each time it
 * runs.
 */
package com.game.hl.activity;

final class AcceptOrderAnimTask implements Runnable {
    private AcceptOrderActivity activity;
    
    AcceptOrderAnimTask(AcceptOrderActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.animImage3.startAnimation(activity.leftAnim3);
    }
}
