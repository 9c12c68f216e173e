/*
 * Handles the reset-password reply. On code 200 it stores the reply's uid and token in MesUser,
 * along with the username and new password given to the constructor. It then calls loginWithPhone
 * with those values and leaves the progress HUD open. A failed request or any other code shows a
 * toast, closes the HUD and restores the login state.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.FindPwdResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class ResetPasswordListener implements IBeanTaskListener {
    private String username;
    private String password;
    
    private ResetPasswordActivity activity;

    ResetPasswordListener(ResetPasswordActivity activity, String username,
            String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onFailure(JSONObject error) {
        CommonUtils.showToast(activity, "重置密码失败");
        activity.dissmisProgressHUD();
        ResetPasswordActivity.restoreLoginState(activity);
    }

    @Override
    public void onFinish(BaseResponseBean obj) {
        if (obj != null) {
            FindPwdResp resp = (FindPwdResp) obj;
            if (resp.code.equals("200")) {
                CommonUtils.showToast(activity, "重置密码成功");
                MesUser.getInstance().setUid(resp.data.uid);
                MesUser.getInstance().setToken(resp.data.token);
                MesUser.getInstance().setUsername(username);
                MesUser.getInstance().setPassword(password);
                // LoginAfterResetListener is the listener that handles this login's reply, and it
                // is the one that closes the HUD on failure.
                activity.loginWithPhone(username, password);
            } else {
                CommonUtils.showToast(activity, resp.msg);
                activity.dissmisProgressHUD();
                ResetPasswordActivity.restoreLoginState(activity);
            }
        }
    }

}
