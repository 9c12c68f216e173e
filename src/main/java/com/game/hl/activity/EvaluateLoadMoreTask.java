/*
 * Runs when the evaluation list is pulled up. doInBackground only waits about a second and returns
 * the shared MesUser impressAssessList without fetching anything. onPostExecute, on the UI thread,
 * points the adapter at that list, asks the activity to load page pageSize, redraws the rows and
 * ends the pull spinner.
 */
package com.game.hl.activity;

import android.os.AsyncTask;

import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.ImpressAssess;

import java.util.List;

final class EvaluateLoadMoreTask extends AsyncTask {
    private LookServantEvaluateActivity activity;

    private EvaluateLoadMoreTask(LookServantEvaluateActivity activity) {
        this.activity = activity;
    }

    EvaluateLoadMoreTask(LookServantEvaluateActivity activity, byte b) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadAssessList();
    }

    private static List<ImpressAssess> loadAssessList() {
        try {
            // An interrupt is swallowed, so the wait may end early and the task goes on
            // regardless.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
        }
        return MesUser.getInstance().impressAssessList;
    }

    @Override
    protected final void onPostExecute(Object o) {
        List list = (List) o;
        activity.adapter.assessList = MesUser.getInstance().impressAssessList;
        // pageSize is the next page to ask for: the pull-down listener resets it to 2, and
        // UserInfoTaskListener adds one after each successful load outside mode "1".
        activity.loadAssessPage(activity.pageSize);
        activity.adapter.notifyDataSetChanged();
        activity.scrollView.onRefreshComplete();
        super.onPostExecute(list);
    }
}
