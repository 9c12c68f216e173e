/*
 * The background half only sleeps and returns the adapter's current list, so nothing is loaded off
 * the UI thread. onPostExecute re-points the adapter, issues the request, stamps the last-updated
 * time and marks the refresh complete. Unlike ContactsRefreshTask, it does not scroll back to the
 * top.
 */
package com.game.hl.chat2;

import android.os.AsyncTask;

import com.game.hl.manager.MesMsgManager;
import com.orm.Model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Load-more: after a one-second wait, asks for page pageIndex with 20 rows. With 45 rows stored,
 * pageIndex is 3 and "3" is sent.
 */
final class OrderRefreshTask extends AsyncTask {
	private ServantOrderFragment fragment;
	
	private OrderRefreshTask(ServantOrderFragment fragment) {
		this.fragment = fragment;
	}
	
	OrderRefreshTask(ServantOrderFragment fragment, byte unused) {
		this(fragment);
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return loadItems();
	}
	
	private List<Model> loadItems() {
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e1) {
		}
		return this.fragment.adapter.items;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		List<Model> items = (List<Model>) result;
		// adapter.items and requestConversation drift apart whenever either is reassigned; this
		// makes them one list again before the next page is requested.
		fragment.adapter.items = MesMsgManager.getInstance().requestConversation;
		fragment.requestOrderList(true, fragment.pageIndex +"", "20");
		fragment.adapter.notifyDataSetChanged();
		String refreshTime = new SimpleDateFormat("MM月dd日 HH:mm:ss").format(new Date());
		fragment.listView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新：" + refreshTime);
		fragment.listView.onRefreshComplete();
		super.onPostExecute(items);
	}
}
