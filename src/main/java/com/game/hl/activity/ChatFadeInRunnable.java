/*
 * Shows ChatActivity's first gift heart image and starts scaleAnim3 on it; the activity's image
 * and animation fields must be set before run is called.
 */
package com.game.hl.activity;

import android.view.View;

final class ChatFadeInRunnable implements Runnable {

    private ChatActivity activity;

    ChatFadeInRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.giftLoveImage1.setVisibility(View.VISIBLE);
        activity.giftLoveImage1.startAnimation(activity.scaleAnim3);
    }
}
