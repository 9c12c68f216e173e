/*
 * Refresh task for the order list. After a one-second background pause it calls requestOrderList
 * with "1" and "20" and redraws the adapter. It then stamps the last-updated label with the
 * current time, scrolls back to the top and marks the refresh complete.
 */
package com.game.hl.chat2;

import android.os.AsyncTask;
import android.widget.ListView;

import com.orm.Model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class ContactsRefreshTask extends AsyncTask{
	private ServantOrderFragment fragment;
	
	private ContactsRefreshTask(ServantOrderFragment fragment) {
		this.fragment = fragment;
	}
	
	ContactsRefreshTask(ServantOrderFragment fragment, byte unused) {
		this(fragment);
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return loadItems();
	}
	
	private List<Model> loadItems() {
		try {
			// An interrupt just cuts the pause short. The list returned is the adapter's own list,
			// not a fresh load.
			Thread.sleep(1000L);
		} catch (InterruptedException e1) {
		}
		return this.fragment.adapter.items;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		List<Model> items = (List<Model>) result;
		fragment.requestOrderList(true, "1", "20");
		fragment.adapter.notifyDataSetChanged();
		String refreshTime = new SimpleDateFormat("MM月dd日 HH:mm:ss").format(new Date());
		fragment.listView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新：" + refreshTime);
		((ListView)fragment.listView.getRefreshableView()).setSelection(0);
		fragment.listView.onRefreshComplete();
		super.onPostExecute(items);
	}
	
}
