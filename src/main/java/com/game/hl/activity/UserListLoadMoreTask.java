/*
 * Drives a pull-up load on CommentUserListActivity. doInBackground waits two seconds and hands
 * back the shared MesUser.chatAssessList. onPostExecute then, on the UI thread, points the adapter
 * at that list, calls loadAssessList with the current pageType, redraws, labels the header with
 * the current time and ends the refresh animation. pageType itself moves on in
 * UserBaseInfoListener, not here.
 */
package com.game.hl.activity;

import android.os.AsyncTask;

import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.ChatAssess;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 加载更多
 * @ClassName: UserListLoadMoreTask
 */
final class UserListLoadMoreTask extends AsyncTask {

	private CommentUserListActivity activity;

	private UserListLoadMoreTask(CommentUserListActivity paramActivity) {
		this.activity = paramActivity;
	}

	UserListLoadMoreTask(CommentUserListActivity paramActivity, byte unused) {
		this(paramActivity);
	}

	protected final Object doInBackground(Object[] paramArrayOfParams) {
		return loadChatAssessList();
	}

	protected final void onPostExecute(Object paramObject) {
		List<ChatAssess> networkImgList = (List<ChatAssess>) paramObject;
		// Sharing the reference means later addAll calls on the MesUser list show up in the
		// adapter without another assignment.
		activity.adapter.chatAssessList = MesUser.getInstance().chatAssessList;
		this.activity.loadAssessList(activity.pageType);
		
		this.activity.adapter.notifyDataSetChanged();
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm:ss");
		String lastTime = sdf.format(new Date());
		this.activity.refreshListView.getLoadingLayoutProxy()
				.setLastUpdatedLabel("上次更新：" + lastTime);
		this.activity.refreshListView.onRefreshComplete();
		super.onPostExecute(networkImgList);
	}

	private static List<ChatAssess> loadChatAssessList() {
		try {
			Thread.sleep(2000L);
		} catch (InterruptedException localInterruptedException) {
		}
		return MesUser.getInstance().chatAssessList;
	}
}
