/*
 * Makes ChatActivity's second gift heart image visible and then starts scaleAnim6 on it, so the
 * animation plays on a shown view.
 */
package com.game.hl.activity;

import android.view.View;

final class ChatAnimRunnable implements Runnable {

    private ChatActivity activity;

    ChatAnimRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.giftLoveImage2.setVisibility(View.VISIBLE);
        activity.giftLoveImage2.startAnimation(activity.scaleAnim6);
    }
}
