/*
 * Answer to the verification-code request. Both outcomes hide the progress first. On code 200 it
 * confirms the send and starts the countdown; any other code shows the server's message.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.SendCodeResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class RegisterSendCodeListener implements IBeanTaskListener {
   private RegisterActivity activity;

   RegisterSendCodeListener(RegisterActivity activity) {
      this.activity = activity;
   }

   public final void onFailure(JSONObject object) {
      CommonUtils.showToast(this.activity, "发送失败");
      this.activity.dissmisProgressHUD();
   }

   public final void onFinish(BaseResponseBean bean) {
      this.activity.dissmisProgressHUD();
      // A null bean ends with only the progress hidden; sending stays enabled.
      if(bean != null) {
         SendCodeResp resp = (SendCodeResp)bean;
         if(resp.code.equals("200")) {
            CommonUtils.showToastRes(this.activity, R.string.send_regist_code_success);
            // Sending stays disabled until RegisterCountdownTickRunnable re-enables it when the count
            // drops below zero.
            this.activity.checkCodeEnabled = false;
            // The first tick comes one second after scheduling and then one each second, each
            // decrementing countdownSeconds on the activity.
            this.activity.countdownTimer.schedule(this.activity.countdownTask, 1000L, 1000L);
         } else {
            CommonUtils.showToast(this.activity, resp.msg);
         }
      }

   }
}
