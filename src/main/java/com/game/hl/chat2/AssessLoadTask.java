/*
 * Runs the pull-to-refresh cycle for FindFragment's list. The background step waits about a second
 * and returns MesUser's chatAssessList. The UI-thread step then re-requests the square for the
 * stored gender, stamps the last-updated label, scrolls to the top and ends the refreshing state.
 */
package com.game.hl.chat2;

import android.os.AsyncTask;
import android.widget.ListView;

import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.ChatAssess;
import com.game.hl.utils.PrefUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 下拉刷新后重新加载广场列表的任务
 */
final class AssessLoadTask extends AsyncTask {

    private FindFragment fragment;

    AssessLoadTask(FindFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 异步加载评价列表
     *
     */
    private static List<ChatAssess> loadAssessList() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {}
        return MesUser.getInstance().chatAssessList;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadAssessList();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object result) {
        List<ChatAssess> chatAssesses = (List<ChatAssess>) result;
        // The "refresh" tag keeps SquareResponseListener from adding another banner header.
        fragment.loadSquare(PrefUtils.getString("screenSex"), "refresh");
        String label = new SimpleDateFormat("MM月dd日 HH:mm:ss")
                .format(new Date());
        fragment.refreshList.getLoadingLayoutProxy().setLastUpdatedLabel(
                "上次更新：" + label);
        ((ListView) fragment.refreshList.getRefreshableView()).setSelection(0);
        // This ends the spinner before the square reply arrives, and SquareResponseListener ends
        // it again when the reply comes in.
        fragment.refreshList.onRefreshComplete();
        super.onPostExecute(chatAssesses);
    }
}
