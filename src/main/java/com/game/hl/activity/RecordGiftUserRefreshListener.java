/*
 * Pull-to-refresh callbacks for RecordGiftUserActivity: pulling up starts a GiftRecordLoadTask,
 * and pulling down writes the current date and time on the header and starts a refresh task.
 */
package com.game.hl.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RecordGiftUserRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private RecordGiftUserActivity activity;

	RecordGiftUserRefreshListener(RecordGiftUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		new GiftRecordLoadTask(activity, (byte) 0).execute(new Void[0]);
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String time = DateUtils.formatDateTime(activity.getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(time);
		// Reset before page 1 is reloaded, so a later pull-up continues from page 2; the load
		// listener only increments it after an appended page.
		activity.pageIndex = 2;
		new RecordGiftUserRefreshTask(activity, (byte) 0).execute(new Void[0]);
	}
}
