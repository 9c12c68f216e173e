/*
 * Config answer on the splash screen. A failure or a non-200 code hides the progress and goes to
 * login, the latter after toasting the server's message. On code 200 the conversations are
 * initialised, then the config is either cached or rebuilt from local storage, and SplashNavigator
 * runs 1.5 s later through the splash activity's handler.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ConfigResp;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;

import org.json.JSONObject;

final class SplashFirstInstallConfigListener implements IBeanTaskListener {
    final SplashActivity splashActivity;

    SplashFirstInstallConfigListener(SplashActivity splashActivity1) {
        splashActivity = splashActivity1;
    }

    @Override
    public final void onFailure(JSONObject jsonobject)
    {
        splashActivity.dissmisProgressHUD();
        splashActivity.gotoLogin();
    }

    @Override
    public final void onFinish(BaseResponseBean baseresponsebean)
    {
        // A null answer leaves the progress shown and navigates nowhere.
        if(baseresponsebean == null)
            return;
        ConfigResp configresp = (ConfigResp)baseresponsebean;
        if(configresp.code.equals("200"))
        {
            MesMsgManager.getInstance().initHaiLiaoConversation();
            // Data and its three lists are read without null checks, so they must be present. If
            // any one list is empty, the local fallback is used.
            if(configresp.data.label.size() > 0 && configresp.data.prop.size() > 0 && configresp.data.good.size() > 0)
            {
                SplashActivity.cacheConfig(configresp);
            } else
            {
                // server sent no usable config, fall back to the locally stored one
                SystemConfigManager.getInstance().propsList = MesMsgManager.getInstance().getAllProps();
                SystemConfigManager.getInstance().labelList = MesMsgManager.getInstance().getAllLabels();
                SystemConfigManager.getInstance().goodList = MesMsgManager.getInstance().getAllGoods("1", "1");
                // These values come from prefs as stored; nothing checks them for being missing or
                // well formed.
                SystemConfigManager.getInstance().hlgl_user = PrefUtils.getString("hlgl_user");
                SystemConfigManager.getInstance().hlgl_servant = PrefUtils.getString("hlgl_servant");
                SystemConfigManager.getInstance().is_show_xb = PrefUtils.getString("is_show_xb");
                SystemConfigManager.getInstance().is_send_report = PrefUtils.getString("is_send_report");
                SystemConfigManager.getInstance().report_time_interval = PrefUtils.getString("report_time_interval");
                SystemConfigManager.getInstance().tip = PrefUtils.getString("tip");
            }
            // Both branches reach this delay. The progress is not hidden here, so whatever
            // SplashNavigator opens follows with it still showing.
            splashActivity.handler.postDelayed(new SplashNavigator(SplashFirstInstallConfigListener.this), 1500L);
        } else
        {
            splashActivity.dissmisProgressHUD();
            CommonUtils.showToast(splashActivity, configresp.msg);
            splashActivity.gotoLogin();
        }
    }
}
