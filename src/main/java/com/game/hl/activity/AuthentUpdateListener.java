/*
 * Handles the server reply to an authentication profile update. It holds the submitted label,
 * birthday and QQ so they reach the shared MesUser only after the server accepts them. Failures
 * and rejections show a toast and leave the local user unchanged.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.UpdateServantResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class AuthentUpdateListener implements IBeanTaskListener
{
    private String birthday;
    private UpdateAuthentActivity activity;
    private String label;
    private String qq;
    
    AuthentUpdateListener(final UpdateAuthentActivity activity, final String label, final String birthday, final String qq) {
        this.activity = activity;
        this.label = label;
        this.birthday = birthday;
        this.qq = qq;
    }
    
    public final void onFailure(final JSONObject jsonObject) {
        CommonUtils.showToastRes(this.activity, R.string.update_authent_fail);
        this.activity.dissmisProgressHUD();
    }
    
    public final void onFinish(final BaseResponseBean baseResponseBean) {
        // The progress HUD is dismissed before the null check, so it closes even when no response
        // bean arrives.
        this.activity.dissmisProgressHUD();
        if (baseResponseBean == null) {
            return;
        }
        final UpdateServantResp updateServantResp = (UpdateServantResp)baseResponseBean;
        // Only code 200 commits the edit locally and closes the screen.
        if (updateServantResp.code.equals("200")) {
            CommonUtils.showToast(this.activity, updateServantResp.msg);
            MesUser.getInstance().setLabel(this.label);
            MesUser.getInstance().setBirthday(this.birthday);
            MesUser.getInstance().setQQ(this.qq);
            this.activity.finish();
        }
        else if (updateServantResp.code.equals("401")) {
            CommonUtils.handleForcedLogout(this.activity);
        }
        else {
            CommonUtils.showToast(this.activity, updateServantResp.msg);
        }
    }
}
