/*
 * Drives a pull-down refresh on CommentUserListActivity. The background step waits two seconds and
 * returns the shared MesUser.chatAssessList. On the UI thread the adapter is pointed at that list,
 * loadAssessList runs with 1, and the list redraws and jumps to its first row. The header then
 * gets the current time and the refresh animation ends.
 */
package com.game.hl.activity;

import android.os.AsyncTask;
import android.widget.ListView;

import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.ChatAssess;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 
 * 下拉刷新
 * @ClassName: UserListRefreshTask
 */
final class UserListRefreshTask extends AsyncTask {

	private CommentUserListActivity activity;

	private UserListRefreshTask(CommentUserListActivity paramActivity) {
		this.activity = paramActivity;
	}

	UserListRefreshTask(CommentUserListActivity paramActivity, byte unused) {
		this(paramActivity);
	}

	protected final Object doInBackground(Object[] paramArrayOfParams) {
		return loadChatAssessList();
	}

	protected final void onPostExecute(Object paramObject) {
		List<ChatAssess> networkImgList = (List<ChatAssess>) paramObject;
		activity.adapter.chatAssessList = MesUser.getInstance().chatAssessList;
		// Asks for 1 regardless of pageType, which CommentUserPullListener has just set to 2.
		this.activity.loadAssessList(1);
		
		this.activity.adapter.notifyDataSetChanged();
		((ListView) this.activity.refreshListView.getRefreshableView())
				.setSelection(0);
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm:ss");
		String lastTime = sdf.format(new Date());
		this.activity.refreshListView.getLoadingLayoutProxy()
				.setLastUpdatedLabel("上次更新：" + lastTime);
		this.activity.refreshListView.onRefreshComplete();
		super.onPostExecute(networkImgList);
	}

	private static List<ChatAssess> loadChatAssessList() {
		// An interrupt cuts the two-second wait short, and the shared list is returned all the
		// same.
		try {
			Thread.sleep(2000L);
		} catch (InterruptedException localInterruptedException) {
		}
		return MesUser.getInstance().chatAssessList;
	}
}
