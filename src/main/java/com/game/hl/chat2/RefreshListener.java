/*
 * Handles a pull on FindFragment's list by labelling the refresh with the current time and
 * starting AssessLoadTask.
 */
package com.game.hl.chat2;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {

    private FindFragment fragment;

    RefreshListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Formats an abbreviated date and time in the device's locale; AssessLoadTask later
        // overwrites this label with its own 上次更新 format.
        String label = DateUtils.formatDateTime(
                fragment.getActivity().getApplicationContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Do work to refresh the list here.
        new AssessLoadTask(fragment).execute();
    }
}
