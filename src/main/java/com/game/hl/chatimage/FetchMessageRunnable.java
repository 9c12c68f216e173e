/*
 * Worker-thread job that passes the load task's message to EMChatManager.asyncFetchMessage.
 */
package com.game.hl.chatimage;

import com.easemob.chat.EMChatManager;

final class FetchMessageRunnable implements Runnable {
    private ChatImageLoadTask loadTask;

    FetchMessageRunnable(final ChatImageLoadTask task) {
        loadTask = task;
    }

    @Override
    public final void run() {

        EMChatManager.getInstance().asyncFetchMessage(loadTask.message);

    }
}
