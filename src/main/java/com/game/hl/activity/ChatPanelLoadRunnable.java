package com.game.hl.activity;

/**
 * A postable wrapper that makes the chat adapter refresh and scroll to its end.
 */
final class ChatPanelLoadRunnable implements Runnable {
    private ChatActivity activity;
    ChatPanelLoadRunnable(ChatActivity activity) {
        this.activity=activity;
    }
	public final void run() {
		activity.chatAdapter.refreshAndScrollToEnd();
	}
}
