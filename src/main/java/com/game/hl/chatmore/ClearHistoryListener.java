/*
 * Once the user confirms, clears the stored EaseMob conversation with the chat partner, broadcasts
 * "REFRESH_ADAPTER_ACTION" so a receiver can redraw the message list, then closes the dialog.
 */
package com.game.hl.chatmore;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.chat.EMChatManager;
import com.game.hl.view.normal.PromptDialog;

final class ClearHistoryListener implements OnClickListener {

	private ChatMoreFragment owner;
	private PromptDialog dialog;
	
	ClearHistoryListener(ChatMoreFragment owner, PromptDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		EMChatManager.getInstance().clearConversation(owner.userId);
		Intent intent = new Intent("REFRESH_ADAPTER_ACTION");
	    owner.getActivity().sendBroadcast(intent);
		
    	dialog.dismiss();
	}

}
