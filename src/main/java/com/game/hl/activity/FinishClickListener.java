/*
 * Click listener that closes the RecordWealthServantActivity it was built with by calling finish,
 * whatever view it is attached to.
 */
package com.game.hl.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
   private RecordWealthServantActivity activity;

   FinishClickListener(RecordWealthServantActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.finish();
   }
}
