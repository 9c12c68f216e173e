/*
 * Loads every stored chat conversation if the chat client is logged in; otherwise it returns at
 * once.
 */
package com.game.hl.activity;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

final class ConversationLoadTask implements Runnable {
	@Override
	public void run() {
		if (EMChat.getInstance().isLoggedIn()) {
			long start = System.currentTimeMillis();
			EMChatManager.getInstance().loadAllConversations();
			long useage = System.currentTimeMillis() - start;
			// pad the loading up to at least two seconds
			long delta = 2000 - useage;
			// Example: a 500 ms load gives delta 1500 and a 1500 ms sleep; a load over 2000 ms
			// sleeps not at all, and an interrupt ends the wait early.
			if (delta > 0) {
				try {
					Thread.sleep(delta);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
