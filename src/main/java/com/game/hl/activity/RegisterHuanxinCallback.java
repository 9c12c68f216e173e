/*
 * Result of the IM account registration. Success posts RegistSuccessRunnable to the UI thread.
 * Failure logs, hides the progress and lets RegisterActivity report it.
 */
package com.game.hl.activity;

import android.util.Log;

import com.easemob.EMCallBack;

final class RegisterHuanxinCallback implements EMCallBack {
   final RegisterListener registerListener;

   RegisterHuanxinCallback(RegisterListener registerListener) {
      this.registerListener = registerListener;
   }

   public final void onError(int code, String message) {
      Log.i("initTalk", "error");
      // The progress is hidden directly on the calling thread, unlike the success path, which
      // switches to the UI thread first.
      this.registerListener.activity.dissmisProgressHUD();
      RegisterActivity.onRegisterFailed(this.registerListener.activity);
   }

   public final void onProgress(int progress, String status) {
   }

   public final void onSuccess() {
      this.registerListener.activity.runOnUiThread(new RegistSuccessRunnable(this));
   }
}
