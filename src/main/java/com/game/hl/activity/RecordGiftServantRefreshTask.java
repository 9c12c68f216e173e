/*
 * Pull-down refresh task for RecordGiftServantActivity. After a two-second background wait it
 * returns the shared chatAssessList. Then, on the UI thread, it reloads page 1, notifies the
 * adapter, replaces the header label with a month-day time stamp, scrolls to the top and completes
 * the refresh.
 */
package com.game.hl.activity;

import android.os.AsyncTask;
import android.widget.ListView;

import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.ChatAssess;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class RecordGiftServantRefreshTask extends AsyncTask<Object, String, Object> {

	private RecordGiftServantActivity activity;

	private RecordGiftServantRefreshTask(RecordGiftServantActivity activity) {
		this.activity = activity;
	}

	RecordGiftServantRefreshTask(RecordGiftServantActivity activity, byte unused) {
		this(activity);
	}

	private static List<ChatAssess> fetchChatAssess() {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
		return MesUser.getInstance().chatAssessList;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return fetchChatAssess();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List<ChatAssess> chatassesslist = (List<ChatAssess>) result;
		// The pull-down listener has already set pageIndex to 2, so only page 1 is requested here.
		activity.loadPage(1);
		activity.adapter.notifyDataSetChanged();
		String label = new SimpleDateFormat("MM月dd日 HH:mm:ss")
				.format(new Date());
		activity.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新：" + label);
		((ListView) activity.refreshListView.getRefreshableView()).setSelection(0);
		// Ends the pull-to-refresh spinner; without it the header stays in its loading state.
		activity.refreshListView.onRefreshComplete();
		super.onPostExecute(chatassesslist);
	}
}
