/*
 * Asks the chat SDK, off the UI thread, to fetch the AudioPlayer's current message. When the
 * background call returns, it refreshes the player's adapter on the UI thread.
 */
package com.game.hl.chat;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

final class FetchMessagesTask extends AsyncTask<Void, Void, Void> {
    private AudioPlayer chatHelper;

    FetchMessagesTask(AudioPlayer chatHelper) {
        this.chatHelper = chatHelper;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        EMChatManager.getInstance().asyncFetchMessage(chatHelper.message);
        return null;
    }

    @Override
    protected final void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        this.chatHelper.adapter.notifyDataSetChanged();
    }
}
