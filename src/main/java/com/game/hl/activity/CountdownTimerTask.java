/*
 * TimerTask for RegisterActivity's countdown that, on each tick, posts a
 * RegisterCountdownTickRunnable wrapping this task to the UI thread.
 */
package com.game.hl.activity;

import java.util.TimerTask;

final class CountdownTimerTask extends TimerTask {
   final RegisterActivity activity;

   CountdownTimerTask(RegisterActivity activity) {
      this.activity = activity;
   }

   public final void run() {
      this.activity.runOnUiThread(new RegisterCountdownTickRunnable(this));
   }
}
