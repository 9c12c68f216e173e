/*
 * Drives a pull-down refresh for CommentGirlListActivity. The background step only waits two
 * seconds and returns the shared MesUser.chatAssessList. On the UI thread it points the adapter at
 * that list, reloads with 1, redraws, stamps the header with the current time, scrolls back to the
 * first row and ends the refresh animation.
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
 * 下拉刷新
 * 
 * @ClassName: GirlListRefreshTask
 */
final class GirlListRefreshTask extends AsyncTask {

    private CommentGirlListActivity activity;

    private GirlListRefreshTask(CommentGirlListActivity paramActivity) {
        this.activity = paramActivity;
    }

    /**
     * The byte argument is ignored and only selects the package-visible path into the private
     * constructor.
     */
    GirlListRefreshTask(CommentGirlListActivity paramActivity, byte unused) {
        this(paramActivity);
    }

    protected final Object doInBackground(Object[] paramArrayOfParams) {
        return loadChatAssessList();
    }

    protected final void onPostExecute(Object paramObject) {
        List<ChatAssess> networkImgList = (List<ChatAssess>) paramObject;
        activity.adapter.chatAssessList = MesUser.getInstance().chatAssessList;
        // Always asks for 1, whatever pageType holds, unlike the load-more task.
        this.activity.loadAssessList(1);
        this.activity.adapter.notifyDataSetChanged();
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm:ss");
        String lastTime = sdf.format(new Date());
        this.activity.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新：" + lastTime);
        ((ListView) this.activity.refreshListView.getRefreshableView()).setSelection(0);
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
