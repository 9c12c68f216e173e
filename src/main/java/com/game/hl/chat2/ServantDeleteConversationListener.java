/*
 * Confirm button of the delete-conversation dialog. It deletes the conversation at the captured
 * position through MesMsgManager by its user name, drops the same entry from the adapter's list,
 * refreshes the list and closes the dialog.
 */
package com.game.hl.chat2;

import android.view.View;

import com.game.hl.manager.MesMsgManager;
import com.game.hl.view.normal.ConfirmDialog;

final class ServantDeleteConversationListener implements View.OnClickListener {
	private ServantChatFragment fragment;
	private int position;
	private ConfirmDialog dialog;

	ServantDeleteConversationListener(ServantChatFragment fragment, int position, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The user name is read before the entry is removed below; the other order would delete
		// the wrong conversation.
		MesMsgManager.getInstance().deleteConversation(fragment.adapter.conversations.get(position).getUserName());
        fragment.adapter.conversations.remove(position);
        fragment.adapter.notifyDataSetChanged();
        dialog.dismiss();
	}
}
