package com.game.hl.activity;

import android.os.AsyncTask;

import com.game.hl.entity.reponseBean.SpecificServant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 数据加载任务
 * @ClassName: SpecificClassifyLoadMoreTask
 */
final class SpecificClassifyLoadMoreTask extends AsyncTask<Void, Void, List<SpecificServant>> {
	private SpecificClassifyActivity activity;

	SpecificClassifyLoadMoreTask(SpecificClassifyActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<SpecificServant> doInBackground(Void... params) {
		return fetchServants();
	}

	protected void onPostExecute(List<SpecificServant> result) {
		// Requests startPage, which advances only after a non-empty append. Two quick load-mores
		// therefore ask for the same page, and the listener appends it once.
		activity.loadData(activity.startPage, "refresh");
		activity.adapter.notifyDataSetChanged();
		String label = new SimpleDateFormat("MM月dd日 HH:mm:ss").format(new Date());
		label = "上次更新：" + label;
		activity.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		activity.refreshListView.onRefreshComplete();
		super.onPostExecute(result);
	}

	private static List<SpecificServant> fetchServants() {
		try {
			// No delay; the background step only puts the reload after the current UI work.
			Thread.sleep(0);
		} catch (InterruptedException e) {
		}
		return null;
	}
}
