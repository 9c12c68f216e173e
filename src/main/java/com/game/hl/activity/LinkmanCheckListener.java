/*
 * Handles a click on a contact row. It toggles the row's check box only while the activity is in
 * editing mode; outside editing, a click does nothing. It flips the box itself, stores the new
 * state at this position in checkedStates, and reports the change to UserLinkmanActivity, doing
 * for a row tap what LinkmanBoxListener does for a direct tap on the box.
 */
package com.game.hl.activity;

import android.view.View;

final class LinkmanCheckListener implements View.OnClickListener {
	private LinkmanListAdapter parent;
	private UserLinkmanViewHolder mention;
	private int position;
	LinkmanCheckListener(LinkmanListAdapter parent,
                                UserLinkmanViewHolder mention, final int position) {
		this.parent = parent;
		this.mention = mention;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
        boolean isEditing = parent.activity.editing;
        if (isEditing) {
            boolean isCheck = mention.checkBox.isChecked();
            if (isCheck) {
                parent.checkedStates.set(position, false);
                mention.checkBox.setChecked(false);
                UserLinkmanActivity.onItemUnchecked(parent.activity);

            } else {
                parent.checkedStates.set(position, true);
                mention.checkBox.setChecked(true);
                UserLinkmanActivity.onItemChecked(parent.activity);

            }
        }
	}

}
