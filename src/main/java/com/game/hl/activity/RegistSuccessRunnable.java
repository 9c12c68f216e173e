/*
 * Runnable built from a RegisterHuanxinCallback. It reaches RegisterActivity through the
 * callback's registerListener, calls submitRole, and then shows the registration-success toast, in
 * that order.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.utils.CommonUtils;

final class RegistSuccessRunnable implements Runnable {
   private RegisterHuanxinCallback callback;

   RegistSuccessRunnable(RegisterHuanxinCallback callback) {
      this.callback = callback;
   }

   public final void run() {
      this.callback.registerListener.activity.submitRole();
      CommonUtils.showToastRes(this.callback.registerListener.activity, R.string.regist_success);
   }
}
