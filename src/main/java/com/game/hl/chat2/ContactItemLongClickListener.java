package com.game.hl.chat2;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long press opens the delete confirmation for that row.
 */
final class ContactItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private UserChatFragment owner;

    ContactItemLongClickListener(UserChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long arg3) {
        UserChatFragment.showDeleteDialog(owner, index);
        // Returning false leaves the long press unconsumed, so the list may still deliver a normal
        // click.
        return false;
    }
}
