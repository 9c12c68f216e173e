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
        // Returning true consumes the long press, so the list does not also deliver a click.
        return true;
    }
}
