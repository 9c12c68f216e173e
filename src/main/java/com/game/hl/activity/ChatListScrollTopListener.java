package com.game.hl.activity;

import android.view.View;

/**
 * A second tap within one second on the attached view scrolls the chat message list to its first
 * item.
 */
final class ChatListScrollTopListener implements View.OnClickListener {
    private ChatActivity activity;
    ChatListScrollTopListener(ChatActivity activity) {
        this.activity=activity;
    }
	public final void onClick(View view) {
		if (activity.messageList != null) {
			// For example, a first tap at 5000 ms stores 5000, and a tap at 5600 ms (600 ms later)
			// selects row 0. That second tap does not update lastClickTime.
			if (System.currentTimeMillis() - activity.lastClickTime > 1000) {
				activity.lastClickTime = System.currentTimeMillis();
			} else {
				activity.messageList.setSelection(0);
			}
		}
	}
}
