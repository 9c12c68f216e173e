package com.game.hl.chat2;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press hands the row position to showDeleteConversationDialog.
 */
final class ConversationLongClickListener implements AdapterView.OnItemLongClickListener {
	private ServantChatFragment fragment;

	ConversationLongClickListener(ServantChatFragment fragment) {
		this.fragment = fragment;
	}

	 @Override
	    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
	        ServantChatFragment.showDeleteDialog(fragment, position);
	        // Returning true consumes the long press, so no click follows it.
	        return true;
	    }
}
