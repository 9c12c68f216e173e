/*
 * Handles the reply to an online-status change from ChangeOnlineStatusActivity. The requested
 * status is kept from construction and written to MesUser only once the server accepts it.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.UpdateUserInfoResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class OnlineStatusUpdateCallback implements IBeanTaskListener {
	private ChangeOnlineStatusActivity activity;
	private String status;

	OnlineStatusUpdateCallback(ChangeOnlineStatusActivity activity, String status) {
		this.activity = activity;
		this.status = status;
	}

	@Override
	public final void onFailure(JSONObject response) {
		CommonUtils.showToastRes(activity, R.string.modify_fail);
		activity.dissmisProgressHUD();
	}

	@Override
	public final void onFinish(BaseResponseBean responseBean) {
		activity.dissmisProgressHUD();
		if (responseBean != null) {
			UpdateUserInfoResp r = (UpdateUserInfoResp) responseBean;
			// 200 saves the status and closes the screen, 401 forces a logout, and any other code
			// shows the server message and keeps the screen open. A null bean only dismisses the
			// HUD.
			if (r.code.equals("200")) {
				CommonUtils.showToast(activity, "更改状态成功");
				
				MesUser.getInstance().setOnline_status(status);
				activity.finish();
				
			} else if (r.code.equals("401")) {
				CommonUtils.handleForcedLogout(activity);
				
			} else {
				CommonUtils.showToast(activity, r.msg);
			}
		}
	}
}
