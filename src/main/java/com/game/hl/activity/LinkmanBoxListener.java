/*
 * Handles a tap on a contact row's check box. After the box has toggled itself, it copies the new
 * state into the adapter's checkedStates at this row's position and tells UserLinkmanActivity
 * whether an item was checked or unchecked.
 */
package com.game.hl.activity;

import android.view.View;
import android.widget.CheckBox;

final class LinkmanBoxListener implements View.OnClickListener {
    private LinkmanListAdapter parent;
    private int position;

    LinkmanBoxListener(LinkmanListAdapter parent, final int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        boolean isChecked = checkBox.isChecked();
        if (isChecked) {
            parent.checkedStates.set(position, true);
            UserLinkmanActivity.onItemChecked(parent.activity);

        } else {
            parent.checkedStates.set(position, false);
            UserLinkmanActivity.onItemUnchecked(parent.activity);

        }
    }

}
