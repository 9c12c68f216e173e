package com.game.hl.activity;

final class ChatLoadRunnable implements Runnable {
    private ChatActivity activity;
    ChatLoadRunnable(ChatActivity activity) {
        this.activity=activity;
    }
	/**
	 * Wraps showChatTimer so it can be posted as a Runnable.
	 */
	public final void run() {
		activity.showChatTimer();
	}
}
