/*
 * Applies the user-info response. A 200 response with data overwrites the MesUser singleton's
 * profile, then redraws the main "me" fragment if its views exist. After that it redraws the
 * wallet balance only when the wallet screen made the request.
 */
package com.game.hl.utils;

import android.content.Context;

import com.game.hl.activity.UserWalletActivity;
import com.game.hl.chat2.MeFragment;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetUserInfoResp;
import com.game.hl.manager.MainTabManager;

import org.json.JSONObject;

/**
 * The user's own info (LruFileCache.requestUserInfo): stored in MesUser, and the user's "me" page
 * and the wallet that asked for it show it. 401 ends the session.
 */
final class UserInfoCallback implements IBeanTaskListener {
	private Context context;

	UserInfoCallback(Context context) {
		this.context = context;
	}

	/**
	 * Failures are ignored; this request opens no dialog that needs closing.
	 */
	@Override
	public final void onFailure(JSONObject ret) {
	}

	@Override
	public final void onFinish(BaseResponseBean bean) {
		if (bean == null) {
			return;
		}
		// The cast assumes the request was made with GetUserInfoResp as its bean type.
		GetUserInfoResp resp = (GetUserInfoResp) bean;
		if ("200".equals(resp.code)) {
			if (resp.data == null) {
				return;
			}
			MesUser user = MesUser.getInstance();
			GetUserInfoResp.Data data = resp.data;
			user.setUser_nname(data.user_nname);
			user.setUserHead(data.user_head);
			// sex, state, auth_state and online_state are overwritten only when present; the other
			// fields, label included, take the server value even when null.
			if (data.sex != null) {
				user.setSex(data.sex);
			}
			user.setBirthday(data.birthday);
			user.setLocation(data.location);
			user.setSign(data.sign);
			user.setLabel(data.label);
			user.setLevel(data.level);
			user.setWealth(data.wealth);
			user.setMoney(data.money);
			user.setHi_id(data.hi_id);
			user.setQQ(data.qq);
			user.setMember_state(data.member_state);
			user.setMember_end_time(data.member_end_time);
			user.setNums(data.nums);
			user.setDays(data.days);
			if (data.state != null) {
				user.setState(data.state);
			}
			if (data.auth_state != null) {
				user.setAuth_state(data.auth_state);
			}
			if (data.online_state != null) {
				user.setOnline_status(data.online_state);
			}
			MeFragment me = MainTabManager.getInstance().getmeFragment();
			if (me != null && me.isAdded() && me.getView() != null) {
				me.updateViews();
			}
			// Runs after MesUser already holds the new money, so showBalance reads the updated
			// value.
			if (context instanceof UserWalletActivity) {
				((UserWalletActivity) context).showBalance();
			}
		} else if ("401".equals(resp.code)) {
			// Codes other than 200 and 401 are dropped without any message.
			CommonUtils.handleForcedLogout(context);
		}
	}
}
