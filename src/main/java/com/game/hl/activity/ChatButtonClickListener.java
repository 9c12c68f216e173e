/*
 * Click listener that resets the chat screen's gift animation through
 * ChatActivity.resetGiftAnimation, whichever view was clicked.
 */
package com.game.hl.activity;

import android.view.View;

final class ChatButtonClickListener implements View.OnClickListener {

    private ChatActivity activity;

    ChatButtonClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetGiftAnimation();
    }
}
