/*
 * Handles taps on the list header. A tap while the shared static loaded flag is clear only sets it
 * and schedules CommentUserResetTask two seconds later. A tap while the flag is set scrolls the
 * list to its first row.
 */
package com.game.hl.activity;

import android.view.View;
import android.widget.ListView;

import java.util.Timer;

/**
 * 上头部点击监听器
 */

final class ScrollToTopClickListener implements View.OnClickListener {

	private static final Timer RESET_TIMER = new Timer(true);

	private CommentUserListActivity activity;
	ScrollToTopClickListener(CommentUserListActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View paramView) {
		if (!CommentUserListActivity.loaded) {
			CommentUserListActivity.loaded = true;
			RESET_TIMER.schedule(new CommentUserResetTask(), 2000L);
		} else {
			((ListView) activity.refreshListView.getRefreshableView()).setSelection(0);
		}

	}
}
