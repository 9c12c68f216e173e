/*
 * Stores the result of a visitor login made from the splash screen, without navigating on success.
 * A 200 reply copies the account fields into MesUser and sets IsNeedLogin from is_new. A 403 marks
 * IsNeedLogin "2", a 400 forces a logout, and a request failure goes to the login screen.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.VisitorResp;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class VisitorLoginListener implements IBeanTaskListener {
    private SplashActivity activity;
    
    VisitorLoginListener(final SplashActivity activity) {
        this.activity = activity;
    }
    
    public final void onFailure(final JSONObject jsonObject) {
        this.activity.gotoLogin();
    }
    
    public final void onFinish(final BaseResponseBean baseResponseBean) {
        // A null bean, like any code other than 200, 403 or 400, leaves MesUser unchanged.
        if (baseResponseBean == null) {
            return;
        }
        final VisitorResp visitorResp = (VisitorResp)baseResponseBean;
        if (visitorResp.code.equals("200")) {
            MesUser.getInstance().setUid(visitorResp.data.uid);
            MesUser.getInstance().setToken(visitorResp.data.token);
            MesUser.getInstance().setUserHead(visitorResp.data.user_head);
            MesUser.getInstance().setUser_nname(visitorResp.data.user_nname);
            MesUser.getInstance().setUser_type(visitorResp.data.user_type);
            MesUser.getInstance().setIs_new(visitorResp.data.is_new);
            MesUser.getInstance().setState(visitorResp.data.state);
            // "1" is the default and only is_new "0" turns it to "2", so a value such as "1" keeps
            // "1".
            MesUser.getInstance().setIsNeedLogin("1");
            if (visitorResp.data.is_new.equals("0")) {
                MesUser.getInstance().setIsNeedLogin("2");
            }
            // judgeUserUi runs last, after all fields and the login flag are stored.
            MesMsgManager.getInstance().judgeUserUi();
        }
        else if (visitorResp.code.equals("403")) {
            MesUser.getInstance().setIsNeedLogin("2");
        }
        else if (visitorResp.code.equals("400")) {
            CommonUtils.handleForcedLogout(BaseActivity.mContext);
        }
    }
}
