/*
 * Turns pull gestures on the comment list into reload tasks. A pull up runs UserListLoadMoreTask,
 * which loads with the current pageType. A pull down stamps the current date and time on the
 * header, sets pageType to 2 and runs UserListRefreshTask, which itself loads with 1.
 */
package com.game.hl.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CommentUserPullListener implements

PullToRefreshBase.OnRefreshListener2<ListView> {
	private CommentUserListActivity activity;

	CommentUserPullListener(CommentUserListActivity paramActivity) {
		this.activity = paramActivity;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		new UserListLoadMoreTask(activity, (byte) 0)
				.execute(new Void[0]);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
		String label = DateUtils.formatDateTime(
				this.activity.getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		paramPullToRefreshBase.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);
		activity.pageType = 2;
		new UserListRefreshTask(activity, (byte) 0)
				.execute(new Void[0]);
	}
}
