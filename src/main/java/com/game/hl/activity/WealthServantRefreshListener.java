/*
 * Pull-to-refresh handler for RecordWealthServantActivity's list. A pull up starts a
 * WealthServantLoadMoreTask. A pull down stamps the loading label with the formatted current time
 * and starts a WealthServantRefreshTask.
 */
package com.game.hl.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class WealthServantRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
   private RecordWealthServantActivity activity;

   WealthServantRefreshListener(RecordWealthServantActivity activity) {
      this.activity = activity;
   }

   // Loads the next page.
   public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
      (new WealthServantLoadMoreTask(this.activity, (byte)0)).execute(new Void[0]);
   }

   // Reloads from the first page.
   public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
      String label = DateUtils.formatDateTime(this.activity.getApplicationContext(), System.currentTimeMillis(), 524305);
      refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
      // pageIndex is set to 2 before the refresh task reloads page 1, so the next pull-up asks
      // loadPage for page 2.
      this.activity.pageIndex = 2;
      (new WealthServantRefreshTask(this.activity, (byte)0)).execute(new Void[0]);
   }
}
