/*
 * Tracks double clicks using RecordWealthUserActivity's static isRefreshing flag, which
 * ResetUserScrollFlagTask clears again.
 */
package com.game.hl.activity;

import android.view.View;
import android.widget.ListView;

import java.util.Timer;

final class UserScrollToTopClickListener implements View.OnClickListener {
   /**
    * One daemon timer is shared by every instance; its thread does not keep the JVM alive.
    */
   private static final Timer RESET_TIMER = new Timer(true);
   private RecordWealthUserActivity activity;

   UserScrollToTopClickListener(RecordWealthUserActivity activity) {
      this.activity = activity;
   }

   // A second click within two seconds scrolls the list to the top.
   public final void onClick(View view) {
      // The first click sets the flag and schedules its reset two seconds later.
      if(!RecordWealthUserActivity.isRefreshing) {
         RecordWealthUserActivity.isRefreshing = true;
         RESET_TIMER.schedule(new ResetUserScrollFlagTask(), 2000L);
      } else {
         ((ListView)this.activity.refreshListView.getRefreshableView()).setSelection(0);
      }
   }
}
