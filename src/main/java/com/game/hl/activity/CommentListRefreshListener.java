/*
 * Pull-to-refresh callbacks for the comment list. Pulling up runs GirlListLoadMoreTask to fetch
 * another page. Pulling down stamps the header with the current date and time, sets pageType to 2
 * and runs GirlListRefreshTask.
 */
package com.game.hl.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CommentListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private CommentGirlListActivity activity;

    CommentListRefreshListener(CommentGirlListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        new GirlListLoadMoreTask(activity, (byte) 0).execute();
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Abbreviated date-and-time text, shown as the last-updated label in the pull header.
        String label = DateUtils.formatDateTime(activity.getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // pageType is reset to 2 before the refresh task is created and run.
        activity.pageType = 2;
        new GirlListRefreshTask(activity, (byte) 0).execute();
    }
}
