package com.game.hl.activity;

final class ChatRefreshRunnable implements Runnable {
    private ChatActivity activity;
    ChatRefreshRunnable(ChatActivity activity) {
        this.activity=activity;
    }
	/**
	 * Wraps showChatTimer so it can be posted as a Runnable, the same as ChatLoadRunnable.
	 */
	public final void run() {
		activity.showChatTimer();
	}
}
