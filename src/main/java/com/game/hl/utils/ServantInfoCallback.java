/*
 * Handles the servant-info response. Every outcome first closes the progress indicator, so the
 * dialog opened by the request never stays up. A 200 response with data copies the profile into
 * the MesUser singleton and then redraws the servant "me" fragment only if that fragment currently
 * has its views.
 */
package com.game.hl.utils;

import android.content.Context;
import android.text.TextUtils;

import com.game.hl.activity.BaseActivity;
import com.game.hl.chat2.ServantMeFragment;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ServantInfoResp;
import com.game.hl.manager.MainTabManager;

import org.json.JSONObject;

/**
 * The servant's own info (LruFileCache.requestServantInfo, which shows the loading dialog):
 * stored in MesUser, and the servant's "me" page shows it when it is on screen. 401 ends the
 * session; another code shows the server's message.
 */
final class ServantInfoCallback implements IBeanTaskListener {
	private Context context;

	ServantInfoCallback(Context context) {
		this.context = context;
	}

	@Override
	public final void onFailure(JSONObject ret) {
		// A failure only closes the dialog; no message is shown.
		dismiss();
	}

	@Override
	public final void onFinish(BaseResponseBean bean) {
		dismiss();
		if (bean == null) {
			return;
		}
		// The cast assumes the request was made with ServantInfoResp as its bean type.
		ServantInfoResp resp = (ServantInfoResp) bean;
		if ("200".equals(resp.code)) {
			if (resp.data == null) {
				return;
			}
			MesUser user = MesUser.getInstance();
			user.setUserHead(resp.data.user_head);
			user.setUser_nname(resp.data.user_nname);
			user.setAuth_state(resp.data.auth_state);
			user.setBirthday(resp.data.birthday);
			user.setWealth(resp.data.wealth);
			user.setHi_id(resp.data.hi_id);
			user.setShow_photo(resp.data.show_photo);
			user.setLocation(resp.data.location);
			user.setOnline_status(resp.data.online_state);
			user.setIsrobot(resp.data.isrobot);
			user.setLevel(resp.data.level);
			// A null or empty user_name keeps the stored username; the other fields are
			// overwritten even when null.
			if (resp.data.user_name != null && resp.data.user_name.length() > 0) {
				user.setUsername(resp.data.user_name);
			}
			user.setState(resp.data.state);
			user.setMoney(resp.data.money);
			user.setSign(resp.data.sign);
			user.setShow_voice(resp.data.show_voice);
			user.setVoice_length(resp.data.voice_length);
			// Joins the label list with commas, e.g. ["a","b"] becomes "a,b"; a null list keeps
			// the old label.
			if (resp.data.label != null) {
				user.setLabel(TextUtils.join(",", resp.data.label));
			}
			ServantMeFragment me = MainTabManager.getInstance().getServantMeFragment();
			// Both checks make sure refreshUserInfo only touches a fragment whose views exist.
			if (me != null && me.isAdded() && me.getView() != null) {
				me.refreshUserInfo();
			}
		} else if ("401".equals(resp.code)) {
			CommonUtils.handleForcedLogout(context);
		} else {
			CommonUtils.showToast(context, resp.msg);
		}
	}

	/**
	 * An activity closes its own progress HUD; any other context falls back to the shared progress
	 * in CommonUtils.
	 */
	private void dismiss() {
		if (context instanceof BaseActivity) {
			((BaseActivity) context).dissmisProgressHUD();
		} else {
			CommonUtils.dismissProgress();
		}
	}
}
