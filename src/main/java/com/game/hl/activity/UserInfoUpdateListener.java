/*
 * Handles the reply to a profile update sent from UserInfoActivity. The nickname, birthday and
 * head file kept at construction are the values that were sent. On code 200 the nickname and
 * birthday are copied into MesUser and the screen closes. The server's head URL is stored only
 * when a head file was sent and the URL is non-empty. Code 401 forces logout, other codes show the
 * server message, and a transport failure shows the modify-failed toast.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.UpdateUserInfoResp;
import com.game.hl.utils.CommonUtils;

import java.io.File;

import org.json.JSONObject;

final class UserInfoUpdateListener implements IBeanTaskListener {
	
	private UserInfoActivity activity;
	private String nickname;
	private String birthday;
	private File headFile;
	
	UserInfoUpdateListener(UserInfoActivity activity, String nickname, String birthday, File headFile){
		this.activity = activity;
		this.nickname = nickname;
		this.birthday = birthday;
		this.headFile = headFile;
	}
	
	@Override
	public void onFailure(JSONObject jsonObject) {
		CommonUtils.showToastRes(activity, R.string.modify_fail);
		activity.dissmisProgressHUD();
	}
	
	@Override
	public void onFinish(BaseResponseBean responseBean) {
		// The HUD is hidden first, so it also closes when the reply is null.
		activity.dissmisProgressHUD();
		if (responseBean == null)
			return;
		UpdateUserInfoResp resp = (UpdateUserInfoResp) responseBean;
		if (resp.code.equals("200")) {
			CommonUtils.showToastRes(activity, R.string.modify_success);
			MesUser.getInstance().setUser_nname(nickname);
			MesUser.getInstance().setBirthday(birthday);
			if (headFile != null && resp.data.user_head != null && !resp.data.user_head.equals("")) {
				MesUser.getInstance().setUserHead(resp.data.user_head);
			}
			activity.finish();
		} else if (resp.code.equals("401")) {
            CommonUtils.handleForcedLogout(activity);
        } else {
			CommonUtils.showToast(activity, resp.msg);
		}
	}
	
}
