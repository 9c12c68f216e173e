/*
 * Applies the system configuration fetched at splash time, falling back to locally stored data
 * when the reply is unusable. A complete reply, code 200 with non-empty label, prop and good
 * lists, is handed to SplashActivity.cacheConfig. Otherwise SystemConfigManager is filled from the
 * MesMsgManager tables and the saved preference strings. A failed request does nothing, so the
 * manager keeps whatever it held.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ConfigResp;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.PrefUtils;

import org.json.JSONObject;

final class ConfigFallbackListener implements IBeanTaskListener
{
    private SplashActivity activity;
    
    ConfigFallbackListener(final SplashActivity activity) {
        this.activity = activity;
    }
    
    public final void onFailure(final JSONObject jsonObject) {
    }
    
    public final void onFinish(final BaseResponseBean baseResponseBean) {
        // A null bean is ignored the same way as a failure, with no fallback load.
        if (baseResponseBean == null) {
            return;
        }
        final ConfigResp configResp = (ConfigResp)baseResponseBean;
        if (configResp.code.equals("200")) {
            // One empty list is enough to reject the whole reply, e.g. three labels and three
            // props but zero goods still takes the local path.
            if (configResp.data.label.size() <= 0 || configResp.data.prop.size() <= 0 || configResp.data.good.size() <= 0) {
                SystemConfigManager.getInstance().propsList = MesMsgManager.getInstance().getAllProps();
                SystemConfigManager.getInstance().labelList = MesMsgManager.getInstance().getAllLabels();
                SystemConfigManager.getInstance().goodList = MesMsgManager.getInstance().getAllGoods("1", "1");
                // Each scalar setting is read from a preference whose key matches the field it
                // fills.
                SystemConfigManager.getInstance().hlgl_user = PrefUtils.getString("hlgl_user");
                SystemConfigManager.getInstance().hlgl_servant = PrefUtils.getString("hlgl_servant");
                SystemConfigManager.getInstance().is_show_xb = PrefUtils.getString("is_show_xb");
                SystemConfigManager.getInstance().is_send_report = PrefUtils.getString("is_send_report");
                SystemConfigManager.getInstance().report_time_interval = PrefUtils.getString("report_time_interval");
                SystemConfigManager.getInstance().tip = PrefUtils.getString("tip");
            }
            else {
                SplashActivity.cacheConfig(configResp);
            }
        }
        else if (MesMsgManager.getInstance().getAllProps().size() > 0) {
            SystemConfigManager.getInstance().propsList = MesMsgManager.getInstance().getAllProps();
            SystemConfigManager.getInstance().labelList = MesMsgManager.getInstance().getAllLabels();
            SystemConfigManager.getInstance().goodList = MesMsgManager.getInstance().getAllGoods("1", "1");
            SystemConfigManager.getInstance().hlgl_user = PrefUtils.getString("hlgl_user");
            SystemConfigManager.getInstance().hlgl_servant = PrefUtils.getString("hlgl_servant");
            SystemConfigManager.getInstance().is_show_xb = PrefUtils.getString("is_show_xb");
            SystemConfigManager.getInstance().is_send_report = PrefUtils.getString("is_send_report");
            SystemConfigManager.getInstance().report_time_interval = PrefUtils.getString("report_time_interval");
            SystemConfigManager.getInstance().tip = PrefUtils.getString("tip");
        }
    }
}
