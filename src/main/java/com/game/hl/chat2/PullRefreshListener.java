/*
 * Starts the refresh tasks for the order list. Pulling up runs OrderRefreshTask. Pulling down
 * first puts the current date and time on the loading label, resets the fragment's paging and then
 * runs ContactsRefreshTask.
 */
package com.game.hl.chat2;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新监听
 */
final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private ServantOrderFragment fragment;

    PullRefreshListener(ServantOrderFragment servantOrderFragment) {
        this.fragment = servantOrderFragment;
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        new OrderRefreshTask(this.fragment, (byte) 0).execute();
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefresh) {
        String label = DateUtils.formatDateTime(this.fragment.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        pullToRefresh.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Puts pageIndex back to its starting value of 2, the page after the "1" that
        // onViewCreated first requests.
        this.fragment.pageIndex = 2;
        new ContactsRefreshTask(this.fragment, (byte) 0).execute();
    }
}
