/*
 * Handles the server's reply to the role submission made from RegisterActivity. On code 200 it
 * stores user_type "1" and state "2" in preferences and asks MesMsgManager to re-judge the user
 * UI. It then starts a fresh task on the voice guide or the main screen and finishes registration.
 * Code 401 forces logout, any other code shows the server message, and a transport failure shows a
 * toast.
 */
package com.game.hl.activity;

import android.content.Intent;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.SubmitRoleResp;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;

import org.json.JSONObject;

final class SubmitRoleListener implements IBeanTaskListener{
    private RegisterActivity activity;
    
    SubmitRoleListener(RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(JSONObject error) {
        CommonUtils.showToastRes(activity, R.string.onfailure);
        activity.dissmisProgressHUD();
    }

    @Override
    public void onFinish(BaseResponseBean obj) {
        // The HUD is hidden before the null check, so it never stays up on an empty reply.
        activity.dissmisProgressHUD();
        if(obj != null) {
            SubmitRoleResp resp = (SubmitRoleResp) obj;
            if(resp.code.equals("200")) {
                // 用户类型
                PrefUtils.saveString("user_type", "1");
                // 用户状态
                PrefUtils.saveString("state", "2");
                MesMsgManager.getInstance().judgeUserUi();
                Intent intent = new Intent();
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the next screen
                // cannot return to registration.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The voice guide is chosen only while the preference key guide_find_servant is
                // absent.
                if(!PrefUtils.hasKey("guide_find_servant")) {
                    intent.setClass(activity, VoiceGuideActivity.class);
                } else {
                    intent.setClass(activity, MainActivity.class);
                }
                activity.startActivity(intent);
                activity.finish();
            } else if(resp.code.equals("401")){
                CommonUtils.handleForcedLogout(activity);
            } else {
                CommonUtils.showToast(activity, resp.msg);
            }
        }
    }

}
