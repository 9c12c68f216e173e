/*
 * Title click handler: a first click sets the static isRefreshing flag and schedules its reset two
 * seconds later. Any further click in that window scrolls the list to the top.
 */
package com.game.hl.activity;

import android.view.View;
import android.widget.ListView;

import java.util.Timer;

final class RecordGiftUserTitleClickListener implements View.OnClickListener {

	/**
	 * A daemon timer, so pending resets do not hold the process open.
	 */
	private static final Timer RESET_TIMER = new Timer(true);

	private RecordGiftUserActivity activity;

	RecordGiftUserTitleClickListener(RecordGiftUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!RecordGiftUserActivity.isRefreshing) {
			RecordGiftUserActivity.isRefreshing = true;
			RESET_TIMER.schedule(new RecordGiftUserResetTask(), 2000);
		} else {
			((ListView) activity.refreshListView.getRefreshableView()).setSelection(0);
		}
	}
}
