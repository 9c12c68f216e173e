/*
 * Click listener that calls ChatActivity.toggleChatFragment, whichever view was clicked.
 */
package com.game.hl.activity;

import android.view.View;

final class ChatActionClickListener implements View.OnClickListener {

    private ChatActivity activity;

    ChatActionClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.toggleChatFragment();
    }
}
