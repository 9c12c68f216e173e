/*
 * Keeps the adapter's per-row checked flag in step with the checkbox the user just toggled. It
 * then notifies the activity through onItemChecked or onItemUnchecked.
 */
package com.game.hl.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * 选中框点击事件
 */
final class LinkmanCheckBoxClickListener implements View.OnClickListener {

	private ServantLinkmanAdapter adapter;
	private int position;


	LinkmanCheckBoxClickListener(ServantLinkmanAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// A CheckBox toggles itself before its click listener runs, so isChecked already gives the
		// new state here.
		if (((CheckBox) view).isChecked()) {
			adapter.checkedStates.set(position, true);
			ServantLinkmanActivity.onItemChecked(adapter.activity);
		} else {
			adapter.checkedStates.set(position, false);
			ServantLinkmanActivity.onItemUnchecked(adapter.activity);
		}
	}

}
