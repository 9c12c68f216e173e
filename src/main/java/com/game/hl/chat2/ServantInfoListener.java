/*
 * Handles the response to a servant info request. On code "200" it copies each field of resp.data
 * into the MesUser singleton, opens UpdateAuthentActivity with the extra flag=true and hides the
 * progress HUD. On "401" it hides the HUD and forces a logout. Other codes hide the HUD and toast
 * resp.msg. The context is cast to BaseActivity, so it must be one. A null response does nothing.
 */
package com.game.hl.chat2;

import android.content.Context;
import android.content.Intent;

import com.game.hl.activity.BaseActivity;
import com.game.hl.activity.UpdateAuthentActivity;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ServantInfoResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 陪聊员信息回调，保存用户信息后打开认证页面
 */
final class ServantInfoListener implements IBeanTaskListener {
    private ServantMeFragment fragment;
    private Context context;

    ServantInfoListener(ServantMeFragment meFragment2, Context context) {
        this.fragment = meFragment2;
        this.context = context;
    }

    /**
     * A failed request only hides the progress HUD; the JSON body is not read.
     */
    @Override
    public final void onFailure(JSONObject jSONObject) {
        ((BaseActivity) context).dissmisProgressHUD();
    }

    @Override
    public final void onFinish(BaseResponseBean responseBean) {
        if (responseBean != null) {
            // The response must be a ServantInfoResp, otherwise this cast throws
            // ClassCastException.
            ServantInfoResp resp = (ServantInfoResp) responseBean;
            if (resp.code.equals("200")) {
                MesUser.getInstance().setUserHead(resp.data.user_head);
                MesUser.getInstance().setUser_nname(resp.data.user_nname);
                MesUser.getInstance().setAuth_state(resp.data.auth_state);
                MesUser.getInstance().setBirthday(resp.data.birthday);
                MesUser.getInstance().setWealth(resp.data.wealth);
                MesUser.getInstance().setHi_id(resp.data.hi_id);
                MesUser.getInstance().setShow_photo(resp.data.show_photo);
                MesUser.getInstance().setLocation(resp.data.location);
                // The server's online_state becomes the status that OnlineStatusListener and
                // StatusButtonClickListener later read.
                MesUser.getInstance().setOnline_status(resp.data.online_state);
                MesUser.getInstance().setIsrobot(resp.data.isrobot);
                MesUser.getInstance().setLevel(resp.data.level);
                MesUser.getInstance().setUsername(resp.data.user_name);
                MesUser.getInstance().setState(resp.data.state);
                MesUser.getInstance().setMoney(resp.data.money);
                MesUser.getInstance().setSign(resp.data.sign);
                MesUser.getInstance().setShow_voice(resp.data.show_voice);
                MesUser.getInstance().setVoice_length(resp.data.voice_length);
                // MesUser is fully updated before the activity is started.
                Intent intent = new Intent();
                intent.putExtra("flag", true);
                intent.setClass(this.fragment.getActivity(), UpdateAuthentActivity.class);
                this.fragment.startActivity(intent);
                ((BaseActivity) context).dissmisProgressHUD();
            } else if (resp.code.equals("401")) {
                ((BaseActivity) context).dissmisProgressHUD();
                // A 401 code leads to a forced logout, not a toast.
                CommonUtils.handleForcedLogout(context);
            } else {
                ((BaseActivity) context).dissmisProgressHUD();
                CommonUtils.showToast(context, resp.msg);
            }
        }
    }
}
