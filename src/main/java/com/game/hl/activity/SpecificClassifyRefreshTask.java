/*
 * Refresh task for the classify list. The background step only waits; then, on the main thread, it
 * requests page 1, updates the last-updated label, scrolls to the top and ends the pull-to-refresh
 * animation. The list contents arrive later through SpecificClassifyListListener.
 */
package com.game.hl.activity;

import android.os.AsyncTask;
import android.widget.ListView;

import com.game.hl.entity.reponseBean.SpecificServant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 数据刷新任务
 * @ClassName: SpecificClassifyRefreshTask
 */
final class SpecificClassifyRefreshTask extends AsyncTask<Void, Void, List<SpecificServant>> {
	private SpecificClassifyActivity activity;

	SpecificClassifyRefreshTask(SpecificClassifyActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<SpecificServant> doInBackground(Void... params) {
		return fetchServants();
	}

	protected void onPostExecute(List<SpecificServant> result) {
		// loadType 1 makes the listener replace the list rather than append to it.
		activity.loadData(1, "refresh");
		activity.adapter.notifyDataSetChanged();
		String label = new SimpleDateFormat("MM月dd日 HH:mm:ss").format(new Date());
		label = "上次更新：" + label;
		activity.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		((ListView) activity.refreshListView.getRefreshableView()).setSelection(0);
		activity.refreshListView.onRefreshComplete();
		super.onPostExecute(result);
	}

	private static List<SpecificServant> fetchServants() {
		try {
			Thread.sleep(500);// 故意延时加载
		} catch (InterruptedException e) {
		}
		// The result is always null; onPostExecute ignores it and loads the data itself.
		return null;
	}
}
