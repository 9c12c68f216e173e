/*
 * Forwards each tab selection id from the SelectionListener callback to the static
 * MainActivity.selectTab, together with the activity.
 */
package com.game.hl.activity;

import com.game.hl.view.normal.SelectionListener;

final class MainTabListener implements SelectionListener {
	private MainActivity activity;

	MainTabListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onSelected(int id) {
		MainActivity.selectTab(activity, id);
	}
}
