/*
 * Confirms deletion of one conversation. It removes the conversation in the message manager and in
 * the adapter list, refreshes the list, then closes the dialog.
 */
package com.game.hl.chat2;

import android.view.View;

import com.game.hl.manager.MesMsgManager;
import com.game.hl.view.normal.ConfirmDialog;

final class DeleteConversationListener implements View.OnClickListener {

    private UserChatFragment owner;
    /**
     * This is captured when the dialog is built, so it indexes conversations as they stood then.
     */
    private int position;
    private ConfirmDialog dialog;

    DeleteConversationListener(UserChatFragment owner, int position, ConfirmDialog dialog) {
        this.owner = owner;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        MesMsgManager.getInstance()
                .deleteConversation(owner.adapter.conversations.get(position - 0).getUserName());
        owner.adapter.conversations.remove(position - 0);
        owner.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
