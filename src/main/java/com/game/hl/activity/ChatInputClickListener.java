package com.game.hl.activity;

import android.view.View;

/**
 * Passes every click on the attached view to ChatActivity.hideGuide and keeps no state of its own.
 */
final class ChatInputClickListener implements View.OnClickListener {
    private ChatActivity activity;
    ChatInputClickListener(ChatActivity activity) {
        this.activity=activity;
    }
	public final void onClick(View v) {
		activity.hideGuide();
	}
}
