/*
 * Click listener that hides the gift overlay with INVISIBLE, which, unlike GONE, keeps its space
 * in the layout.
 */
package com.game.hl.activity;

import android.view.View;

final class ChatHideClickListener implements View.OnClickListener {

    private ChatActivity activity;

    ChatHideClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.giftOutLayout.setVisibility(View.INVISIBLE);
    }
}
