/*
 * Pull-up load task for RecordGiftServantActivity. The background step waits two seconds and
 * returns the shared chatAssessList. onPostExecute, on the UI thread, has the activity load page
 * pageIndex, notifies the adapter, stamps a month-day time label and ends the refresh animation.
 */
package com.game.hl.activity;

import android.os.AsyncTask;

import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.ChatAssess;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class RecordGiftServantLoadMoreTask extends AsyncTask<Object, String, Object> {

	private RecordGiftServantActivity activity;

	private RecordGiftServantLoadMoreTask(RecordGiftServantActivity activity) {
		this.activity = activity;
	}

	/**
	 * Package-visible entry point; the byte argument only selects this constructor.
	 */
	RecordGiftServantLoadMoreTask(RecordGiftServantActivity activity, byte unused) {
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
		List<ChatAssess> ret = (List<ChatAssess>) result;
		activity.loadPage(activity.pageIndex);
		activity.adapter.notifyDataSetChanged();

		String label = new SimpleDateFormat("MM月dd日 HH:mm:ss")
				.format(new Date());
		activity.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新：" + label);
		// This must run so the pull-to-refresh control leaves its loading state.
		activity.refreshListView.onRefreshComplete();

		super.onPostExecute(ret);
	}
}
