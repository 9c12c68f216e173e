/*
 * Click listener that closes the RecordWealthUserActivity it was built with by calling finish,
 * whatever view it is attached to.
 */
package com.game.hl.activity;

import android.view.View;

final class UserFinishClickListener implements View.OnClickListener {
   private RecordWealthUserActivity activity;

   UserFinishClickListener(RecordWealthUserActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.finish();
   }
}
