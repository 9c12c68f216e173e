/*
 * Pull-to-refresh listener for the evaluation ScrollView. Pulling up starts an
 * EvaluateLoadMoreTask. Pulling down stamps the current date and time as the last-updated label,
 * resets pageSize to 2 and starts an EvaluateRefreshTask, which reloads page 1.
 */
package com.game.hl.activity;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class EvaluatePullListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    private LookServantEvaluateActivity activity;

    EvaluatePullListener(LookServantEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        new EvaluateLoadMoreTask(activity, (byte) 0).execute(new Void[0]);
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(), DateUtils
                .FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Set to 2 because the refresh reloads page 1, so the next pull-up asks for page 2.
        activity.pageSize = 2;
        new EvaluateRefreshTask(activity, (byte) 0).execute(new Void[0]);
    }
}
