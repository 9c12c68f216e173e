/*
 * When the text input bar is tapped, gives it the active background and collapses the more, emoji
 * and button panels. It also restores the normal emoji icon, so only text input stays in view.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.R;

final class ChatInputBarClickListener implements View.OnClickListener {

    private ChatActivity activity;

    ChatInputBarClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.editTextLayout
                .setBackgroundResource(R.drawable.input_bar_bg_active);
        activity.moreContainer.setVisibility(View.GONE);
        activity.emoticonsNormalIcon.setVisibility(View.VISIBLE);
        activity.emoticonsCheckedIcon.setVisibility(View.GONE);
        activity.faceContainer.setVisibility(View.GONE);
        activity.buttonContainer.setVisibility(View.GONE);
        // Also closes the chat fragment if it is open; handleMore is passed a null view.
        if (activity.fragmentShowing) {
            activity.handleMore(null);
        }
    }
}
