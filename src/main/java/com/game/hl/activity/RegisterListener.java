/*
 * Handles the server reply to a registration request from RegisterActivity. On "200" it stores the
 * uid, token, username and password in the MesUser singleton and logs an event. It then requests
 * the first questions, the user info and the customer-service call, and finally logs in to Huanxin
 * with a RegisterHuanxinCallback that wraps this listener. Any other code shows the server
 * message, while a null bean or onFailure dismisses the HUD and calls
 * RegisterActivity.onRegisterFailed.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.RegistResp;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.LruFileCache;
import com.game.hl.utils.PrefUtils;

import org.json.JSONObject;

final class RegisterListener implements IBeanTaskListener {
   /**
    * Package-visible because RegistSuccessRunnable reaches the activity through the callback's
    * registerListener field.
    */
   final RegisterActivity activity;
   private String password;
   private String username;

   RegisterListener(RegisterActivity activity, String username, String password) {
      this.activity = activity;
      this.username = username;
      this.password = password;
   }

   public final void onFailure(JSONObject object) {
      this.activity.dissmisProgressHUD();
      RegisterActivity.onRegisterFailed(this.activity);
   }

   public final void onFinish(BaseResponseBean bean) {
      if(bean != null) {
         RegistResp resp = (RegistResp)bean;
         if(resp.code.equals("200")) {
            MesUser.getInstance().setUid(resp.data.uid);
            MesUser.getInstance().setToken(resp.data.token);
            MesUser.getInstance().setUsername(this.username);
            MesUser.getInstance().setPassword(this.password);
            CommonUtils.logEvent(this.activity, "用户注册成功");
            // The argument is "0" unless first_issue is set and a non-empty uptime is stored; in
            // that case the stored uptime is passed instead.
            if(!PrefUtils.getBoolean("first_issue")) {
               CommonUtils.requestFirstQuestions("0", this.activity);
            } else if(PrefUtils.getString("uptime") != null && !"".equals(PrefUtils.getString("uptime"))) {
               CommonUtils.requestFirstQuestions(PrefUtils.getString("uptime"), this.activity);
            } else {
               CommonUtils.requestFirstQuestions("0", this.activity);
            }

            LruFileCache.requestUserInfo(PrefUtils.getString("user_id"), this.activity);
            LruFileCache.sendCustomerService();
            // On success this listener leaves the progress HUD showing; only the error paths
            // dismiss it here.
            MesMsgManager.getInstance().logintoHuanxin(new RegisterHuanxinCallback(this));
         } else {
            CommonUtils.showToast(this.activity, resp.msg);
            this.activity.dissmisProgressHUD();
         }
      } else {
         this.activity.dissmisProgressHUD();
         RegisterActivity.onRegisterFailed(this.activity);
      }
   }
}
