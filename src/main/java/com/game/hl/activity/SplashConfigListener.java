/*
 * Handles the system config response on the splash screen and then lets the app start. With code
 * 200 and non-empty label, prop and good lists, the activity caches the new config. Otherwise
 * SystemConfigManager is filled from the locally stored props, labels and goods and from
 * preference strings. Any other code uses the same local fallback when stored props exist. The
 * login-failure handling runs only when none exist or the request fails outright.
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

/**
 * 加载系统配置请求监听器
 * @ClassName: SplashConfigListener
 */
final class SplashConfigListener implements IBeanTaskListener {
	private SplashActivity activity;

	SplashConfigListener(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@Override
	public void onFinish(BaseResponseBean baseBean) {
		if (baseBean == null) {
			// A null bean returns here with the progress indicator still shown.
			return;
		}

		activity.dissmisProgressHUD();

		final ConfigResp response = (ConfigResp) baseBean;
		// 根据返回代码判断
		if (response.code.equals("200")) {
			// All three lists must be non-empty; if any one is empty, the whole server config is
			// ignored and the stored copy is used.
			if ((response.data.label.size() > 0) && (response.data.prop.size() > 0) && (response.data.good.size() > 0)) {
				activity.cacheConfig(response);
			} else {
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
			// 进入应用
			activity.enterApp(false);
		} else {// 异常状况
			activity.dissmisProgressHUD();
			// Stored props are taken as the sign that an earlier config was saved; stored labels
			// and goods are not checked.
			if (MesMsgManager.getInstance().getAllProps().size() > 0) {
				SystemConfigManager.getInstance().propsList = MesMsgManager.getInstance().getAllProps();
				SystemConfigManager.getInstance().labelList = MesMsgManager.getInstance().getAllLabels();
				SystemConfigManager.getInstance().goodList = MesMsgManager.getInstance().getAllGoods("1", "1");
				SystemConfigManager.getInstance().hlgl_user = PrefUtils.getString("hlgl_user");
				SystemConfigManager.getInstance().hlgl_servant = PrefUtils.getString("hlgl_servant");
				SystemConfigManager.getInstance().is_show_xb = PrefUtils.getString("is_show_xb");
				SystemConfigManager.getInstance().is_send_report = PrefUtils.getString("is_send_report");
				SystemConfigManager.getInstance().report_time_interval = PrefUtils.getString("report_time_interval");
				SystemConfigManager.getInstance().tip = PrefUtils.getString("tip");
				// 进入应用
				activity.enterApp(false);
			} else {
				// With no stored config to fall back on, the server message is shown before the
				// failure handling runs.
				CommonUtils.showToast(activity, response.msg);
				// 处理登录失败情况
				activity.handleLoginFailure(activity);
			}
		}
	}

	@Override
	public void onFailure(JSONObject jRoot) {
		// A request failure skips the response checks and goes straight to login-failure handling.
		activity.dissmisProgressHUD();
		// 处理登录失败情况
		activity.handleLoginFailure(activity);
	}
}
