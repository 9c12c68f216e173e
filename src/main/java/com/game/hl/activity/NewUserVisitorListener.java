/*
 * Handles the visitor login reply on the splash screen and routes the user onward. A 200 reply
 * copies the account fields into the shared MesUser, then branches on is_new and state: only state
 * "2" continues, and any other state forces a logout. A request failure goes to the login screen,
 * while a null bean or an unlisted code does nothing.
 */
package com.game.hl.activity;

import android.content.Intent;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.VisitorResp;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class NewUserVisitorListener implements IBeanTaskListener
{
    private SplashActivity activity;
    
    NewUserVisitorListener(final SplashActivity activity) {
        this.activity = activity;
    }
    
    public final void onFailure(final JSONObject jsonObject) {
        this.activity.gotoLogin();
    }
    
    public final void onFinish(final BaseResponseBean baseResponseBean) {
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
            MesMsgManager.getInstance().judgeUserUi();
            // A new user in state "2" gets the user info request queued on the UI thread, opens
            // FirstActivity with flag "1", is marked IsNeedLogin "1" and leaves the splash.
            if (visitorResp.data.is_new.equals("1")) {
                if (visitorResp.data.state.equals("2")) {
                    this.activity.runOnUiThread(new SaveUidRunnable());
                    final Intent intent = new Intent();
                    intent.setFlags(268468224);
                    intent.putExtra("flag", "1");
                    intent.setClass(this.activity, FirstActivity.class);
                    this.activity.startActivity(intent);
                    MesUser.getInstance().setIsNeedLogin("1");
                    this.activity.finish();
                }
                else {
                    CommonUtils.handleForcedLogout(BaseActivity.mContext);
                }
            }
            else if (visitorResp.data.state.equals("2")) {
                MesUser.getInstance().setIsNeedLogin("2");
                this.activity.requestContactList("1", "1000");
            }
            else {
                CommonUtils.handleForcedLogout(BaseActivity.mContext);
            }
        }
        else if (visitorResp.code.equals("403")) {
            MesUser.getInstance().setIsNeedLogin("2");
            final Intent intent2 = new Intent();
            intent2.setFlags(268468224);
            intent2.putExtra("flag", "1");
            intent2.setClass(this.activity, FirstActivity.class);
            this.activity.startActivity(intent2);
        }
        else if (visitorResp.code.equals("400")) {
            // A 400 forces a logout through the shared base context.
            CommonUtils.handleForcedLogout(BaseActivity.mContext);
        }
    }
}
