/*
 * Handles the reply to a phone-binding request from BindingActivity. On success it stores the new
 * credentials in MesUser, reports the result to the caller and closes. Otherwise it shows a
 * message or a failure dialog and leaves the screen open.
 */
package com.game.hl.activity;

import android.content.Intent;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.BindTelResp;
import com.game.hl.chat2.ServantMeFragment;
import com.game.hl.manager.MainTabManager;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class BindTelCallback implements IBeanTaskListener {
	private BindingActivity activity;
	private String phone;
	private String password;

	BindTelCallback(BindingActivity activity, String phone, String password) {
		this.activity = activity;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public final void onFailure(JSONObject response) {
		activity.dissmisProgressHUD();
		BindingActivity.showBindFailureDialog(activity);
	}

	@Override
	public final void onFinish(BaseResponseBean responseBean) {
		activity.dissmisProgressHUD();
		if (responseBean != null) {
			BindTelResp r = (BindTelResp) responseBean;
			// On 200 the phone and password given at construction become the saved username and
			// password, and the returned wealth replaces the stored one.
			if (r.code.equals("200")) {
				CommonUtils.showToast(activity, r.msg);
				MesUser.getInstance().setUsername(phone);
				MesUser.getInstance().setPassword(password);
				MesUser.getInstance().setWealth(r.data.wealth);
				
				Intent intent = new Intent();
				intent.putExtra("flag", true);
				// Result code 100 with flag true is set before finish so the launching screen
				// receives it.
				activity.setResult(100, intent);
				//从我界面点击绑定
				if(activity.fromMe != null && activity.fromMe.equals("true")){
					// When opened from the "me" screen, the status icon there is refreshed from
					// online_status: "1" shows rest, "2" shows normal, and anything else shows
					// chat. The icon is only touched when onlineStatusImage is not null.
					ServantMeFragment fragment = MainTabManager.getInstance().getServantMeFragment();
					if (fragment == null)
						fragment = new ServantMeFragment();
					
					if (fragment.onlineStatusImage != null) {
						if (MesUser.getInstance().getOnline_status().equals("1"))
							fragment.onlineStatusImage.setImageResource(R.drawable.me_screen_state_rest);
						else if (MesUser.getInstance().getOnline_status().equals("2"))
							fragment.onlineStatusImage.setImageResource(R.drawable.me_screen_state_normal);
						else
							fragment.onlineStatusImage.setImageResource(R.drawable.me_screen_state_chat);
					}
							
				}
				CommonUtils.logEvent(activity, "绑定手机号按钮点击成功");
				activity.finish();
				
			} else {
				// Non-200 codes only show the server message, so the user can retry on the same
				// screen.
				CommonUtils.showToast(activity, r.msg);
			}
		} else {
			// A null bean gets the same failure dialog as a transport failure.
			BindingActivity.showBindFailureDialog(activity);
		}
	}
}
