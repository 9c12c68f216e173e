/*
 * Title taps of RecordWealthServantActivity. The first tap sets the static isRefreshing flag and
 * schedules RecordWealthServantResetTask to clear it after 2000 ms.
 */
package com.game.hl.activity;

import android.view.View;
import android.widget.ListView;

import java.util.Timer;

final class RecordWealthServantTitleClickListener implements View.OnClickListener {
   /**
    * One daemon timer is shared by every instance, so a pending reset does not keep the process
    * alive.
    */
   private static final Timer RESET_TIMER = new Timer(true);

   private RecordWealthServantActivity activity;

   RecordWealthServantTitleClickListener(RecordWealthServantActivity activity) {
      this.activity = activity;
   }

   // A second click within two seconds scrolls the list to the top.
   public final void onClick(View view) {
      if (!RecordWealthServantActivity.isRefreshing) {
         RecordWealthServantActivity.isRefreshing = true;
         // Further taps before the reset do not reschedule, so the window always ends 2 s after
         // the first tap.
         RESET_TIMER.schedule(new RecordWealthServantResetTask(), 2000L);
      } else {
         ((ListView)this.activity.refreshListView.getRefreshableView()).setSelection(0);
      }
   }
}
