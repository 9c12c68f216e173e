/*
 * Handles the reply to the profile update sent from FirstActivity with a nickname. Code "200"
 * starts the Easemob login with a HuanxinLoginCallback, which reads the activity and nickname
 * fields from this listener. Code "401" forces a logout, and other codes show the server's msg.
 * The HUD is dismissed on every reply, and a failure shows nothing else.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.UpdateUserInfoResp;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class UpdateUserInfoListener implements IBeanTaskListener {

    final FirstActivity activity;

    /**
     * Stored into MesUser by HuanxinLoginCallback, and only after the login succeeds.
     */
    final String nickname;

    UpdateUserInfoListener(FirstActivity paramFirstActivity,
            String paramString) {
        this.activity = paramFirstActivity;
        this.nickname = paramString;
    }

    public void onFailure(JSONObject paramJSONObject) {
        this.activity.dissmisProgressHUD();
    }

    public void onFinish(BaseResponseBean paramBaseResponseBean) {
        this.activity.dissmisProgressHUD();
        if (paramBaseResponseBean != null) {
            UpdateUserInfoResp resp = (UpdateUserInfoResp) paramBaseResponseBean;
            if (resp.code.equals("200")) {
                MesMsgManager.getInstance().logintoHuanxin(
                    new HuanxinLoginCallback(this));
            } else if (resp.code.equals("401")) {
                this.activity.dissmisProgressHUD();
                CommonUtils.handleForcedLogout(this.activity);
            } else {
                this.activity.dissmisProgressHUD();
                CommonUtils.showToast(this.activity, resp.msg);
            }
        }
    }
}
