/*
 * Row tap handler for the contact list. In editing mode it flips the row's checkbox, mirrors the
 * new value into checkedStates and notifies the activity. Outside editing mode a row tap does
 * nothing here.
 */
package com.game.hl.activity;

import android.view.View;

/**
 * 行点击事件
 */
final class LinkmanRowClickListener implements View.OnClickListener {

	private ServantLinkmanAdapter adapter;
	private LinkmanViewHolder holder;
	private int position;

	LinkmanRowClickListener(ServantLinkmanAdapter adapter, LinkmanViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (adapter.activity.editing) {
			// Here the checkbox is toggled in code rather than by the user, so the flag, the box
			// and the activity notification must all be updated together.
			if (holder.checkBox.isChecked()) {
				adapter.checkedStates.set(position, false);
				holder.checkBox.setChecked(false);
				ServantLinkmanActivity.onItemUnchecked(adapter.activity);
			} else {
				adapter.checkedStates.set(position, true);
				holder.checkBox.setChecked(true);
				ServantLinkmanActivity.onItemChecked(adapter.activity);
			}
		}
	}

}
