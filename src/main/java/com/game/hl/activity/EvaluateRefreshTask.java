/*
 * Runs when the evaluation list is pulled down. doInBackground only waits about a second and
 * returns the shared MesUser impressAssessList. onPostExecute points the adapter at that list,
 * asks the activity to load page 1, redraws the rows and ends the pull spinner.
 */
package com.game.hl.activity;

import android.os.AsyncTask;

import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.ImpressAssess;

import java.util.List;

final class EvaluateRefreshTask extends AsyncTask {
    private LookServantEvaluateActivity activity;

    private EvaluateRefreshTask(LookServantEvaluateActivity activity) {
        this.activity = activity;
    }

    EvaluateRefreshTask(LookServantEvaluateActivity activity, byte b) {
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
        // Always page 1 here, whereas the load-more task uses the current pageSize.
        activity.loadAssessPage(1);
        activity.adapter.notifyDataSetChanged();
        activity.scrollView.onRefreshComplete();
        super.onPostExecute(list);
    }
}
