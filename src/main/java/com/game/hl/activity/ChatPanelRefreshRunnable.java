package com.game.hl.activity;

/**
 * A postable wrapper that only refreshes the chat adapter and does not scroll it.
 */
final class ChatPanelRefreshRunnable implements Runnable {
    private ChatActivity activity;
    ChatPanelRefreshRunnable(ChatActivity activity) {
        this.activity=activity;
    }
	public final void run() {
		activity.chatAdapter.refresh();
	}
}
