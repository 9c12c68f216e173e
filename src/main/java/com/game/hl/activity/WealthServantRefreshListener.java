package com.game.hl.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.j;

final class WealthServantRefreshListener implements j<ListView> {
   private RecordWealthServantActivity activity;

   WealthServantRefreshListener(RecordWealthServantActivity activity) {
      this.activity = activity;
   }

   // Loads the next page.
   public final void a() {
      (new WealthServantLoadMoreTask(this.activity, (byte)0)).execute(new Void[0]);
   }

   // Reloads from the first page.
   public final void a(PullToRefreshBase<ListView> refreshView) {
      String label = DateUtils.formatDateTime(this.activity.getApplicationContext(), System.currentTimeMillis(), 524305);
      refreshView.i().a(label);
      // Set to 2 because the refresh task loads page 1 itself, so the next load-more asks for page
      // 2.
      this.activity.pageIndex = 2;
      (new WealthServantRefreshTask(this.activity, (byte)0)).execute(new Void[0]);
   }
}
