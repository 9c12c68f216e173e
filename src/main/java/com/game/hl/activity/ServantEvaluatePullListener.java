package com.game.hl.activity;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull handlers for the servant's own evaluation list (the ServantEvaluateActivity twin of
 * EvaluatePullListener). The pull ends when AssessListListener gets the answer.
 */
final class ServantEvaluatePullListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    private ServantEvaluateActivity activity;

    ServantEvaluatePullListener(ServantEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A pull-up asks for the next page.
        activity.loadAssessList(activity.initialPage);
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(), DateUtils
                .FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // A pull-down reloads page 1, so the next pull-up asks for page 2.
        activity.initialPage = 2;
        activity.loadAssessList(1);
    }
}
