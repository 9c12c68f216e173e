/*
 * Closes the title double-tap window by clearing the shared static flag.
 */
package com.game.hl.activity;

import java.util.TimerTask;

final class RecordWealthServantResetTask extends TimerTask {
   public final void run() {
      RecordWealthServantActivity.isRefreshing = false;
   }
}
