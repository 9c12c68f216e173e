/*
 * First step of login. On a 200 code it stores the returned account data and the typed username
 * and password in MesUser, then requests both question lists. After that it either forces logout
 * or fetches profile info and the contact list, whose reply LoginContactListListener handles.
 * Other codes, like failed requests, show a message, hide the progress indicator and reset the
 * login state.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.LoginResp;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.LruFileCache;
import com.game.hl.utils.PrefUtils;

import org.json.JSONObject;

/**
 * 登录过程的网络回调
 */
final class LoginListener implements IBeanTaskListener {
	/**
	 * Package-visible so that LoginReloginTask can reach the activity through this listener.
	 */
	final LoginActivity activity;
	private String username, password;
	
	LoginListener(LoginActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}
	
	@Override
	public final void onFailure(JSONObject result) {
		CommonUtils.showToastRes(activity, R.string.login_fail);
		activity.dissmisProgressHUD();
		LoginActivity.resetLoginState(activity);
	}
	
	@Override
	public final void onFinish(BaseResponseBean response) {
		if (response != null) {
			LoginResp resq = (LoginResp) response;
			if (resq.code.equals("200")) {
				MesUser.getInstance().setUid("");
				MesUser.getInstance().setUid(resq.data.uid); // 用户id

				// 保存用户信息
				MesUser.getInstance().setToken(resq.data.token);
				MesUser.getInstance().setSex(resq.data.sex);
				MesUser.getInstance().setUser_type(resq.data.user_type);
				MesUser.getInstance().setUsername(username);
				MesUser.getInstance().setPassword(password);
				MesUser.getInstance().setState(resq.data.state);
				MesUser.getInstance().setAuth_state(resq.data.auth_state);
				MesMsgManager.getInstance().judgeUserUi();
				
				// 按uptime请求问题列表
				if (!PrefUtils.contains("first_issue")) {
					CommonUtils.requestFirstQuestions("0", activity); // 第一次登录的话，默认为0
					CommonUtils.requestSecondQuestions("0", activity);
				} else {
					// With no saved uptime, both question lists start from "0" as on a first
					// login; otherwise the saved uptime goes to both requests.
					if (PrefUtils.get("uptime") == null || "".equals(PrefUtils.get("uptime"))) {
						CommonUtils.requestFirstQuestions("0", activity);
						CommonUtils.requestSecondQuestions("0", activity);
					} else {
						CommonUtils.requestFirstQuestions(PrefUtils.get("uptime"), activity);
						CommonUtils.requestSecondQuestions(PrefUtils.get("uptime"), activity);
					}
				}
				
				// User type "2" skips the state check and loads servant info and contacts; other
				// types with state "1" go to forced logout on the UI thread and never request
				// contacts.
				if (MesUser.getInstance().getUser_type().equals("2")) {
					// 如果是客服的话
					LruFileCache.requestServantInfo(PrefUtils.get("user_id"), activity);
					activity.requestContactList("1", "1000");
				} else {
					// 状态为1时，提示重新登录
					if (MesUser.getInstance().getState().equals("1")) {
						activity.runOnUiThread(new LoginReloginTask(this));
					} else {
						LruFileCache.requestUserInfo(PrefUtils.get("user_id"), activity);
						activity.requestContactList("1", "1000");
					}
				}
			} else {
				CommonUtils.showToast(activity, resq.msg);
				activity.dissmisProgressHUD();
				LoginActivity.resetLoginState(activity);
			}
		}
	}
}
