/*
 * One second of the verification-code resend countdown, run on the UI thread, updating the button
 * label.
 */
package com.game.hl.activity;

final class RegisterCountdownTickRunnable implements Runnable {
   private CountdownTimerTask task;

   RegisterCountdownTickRunnable(CountdownTimerTask task) {
      this.task = task;
   }

   public final void run() {
      this.task.activity.countdownSeconds--;
      this.task.activity.checkCodeButton.setText("" + this.task.activity.countdownSeconds + "秒后重发");
      // Example: from 0 the decrement gives -1, so the timer stops, sending is allowed again and
      // the label reads "send code".
      if(this.task.activity.countdownSeconds < 0) {
         this.task.activity.countdownTimer.cancel();
         this.task.activity.checkCodeEnabled = true;
         this.task.activity.checkCodeButton.setText("发送验证码");
         RegisterActivity.onCountdownEnded(this.task.activity);
      }

   }
}
