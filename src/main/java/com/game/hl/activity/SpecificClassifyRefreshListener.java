/*
 * Pull-to-refresh handler for the classify list. A pull-down stamps the current time on the
 * loading header, resets startPage to 2 and runs the refresh task, which reloads page 1. A pull-up
 * runs the load-more task, which requests startPage.
 */
package com.game.hl.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 特定分类刷新监听器
 * @ClassName: SpecificClassifyRefreshListener
 */
final class SpecificClassifyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private SpecificClassifyActivity activity;

	SpecificClassifyRefreshListener(SpecificClassifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		new SpecificClassifyLoadMoreTask(activity).execute();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(BaseActivity.mContext.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Page 1 comes from the refresh, so the next pull-up asks for page 2.
		activity.startPage = 2;
		new SpecificClassifyRefreshTask(activity).execute();
	}
}
