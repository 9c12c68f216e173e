/*
 * Drives a pull-up load for CommentGirlListActivity. The background step only waits two seconds
 * and returns the shared MesUser.chatAssessList. On the UI thread it then points the adapter at
 * that list, calls loadAssessList with the activity's pageType, redraws, stamps the header with
 * the current time and ends the pull-up animation.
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
 * 
 * @ClassName: GirlListLoadMoreTask
 */
final class GirlListLoadMoreTask extends AsyncTask {

    private CommentGirlListActivity activity;

    private GirlListLoadMoreTask(CommentGirlListActivity paramActivity) {
        this.activity = paramActivity;
    }

    /**
     * The byte argument is ignored and only gives package code a constructor to call.
     */
    GirlListLoadMoreTask(CommentGirlListActivity paramActivity, byte unused) {
        this(paramActivity);
    }

    protected final Object doInBackground(Object[] paramArrayOfParams) {
        return loadChatAssessList();
    }

    protected final void onPostExecute(Object paramObject) {
        List<ChatAssess> networkImgList = (List<ChatAssess>) paramObject;
        activity.adapter.chatAssessList = MesUser.getInstance().chatAssessList;
        this.activity.loadAssessList(activity.pageType);
        this.activity.adapter.notifyDataSetChanged();
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm:ss");
        String lastTime = sdf.format(new Date());
        this.activity.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新：" + lastTime);
        this.activity.refreshListView.onRefreshComplete();
        super.onPostExecute(networkImgList);
    }

    private static List<ChatAssess> loadChatAssessList() {
        try {
            // An interrupt ends the wait early, and the list is still returned.
            Thread.sleep(2000L);
        } catch (InterruptedException localInterruptedException) {
        }
        return MesUser.getInstance().chatAssessList;
    }
}
