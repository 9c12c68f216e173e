package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.UpdateServantResp;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.LruFileCache;

import org.json.JSONObject;

/**
 * The servant's profile save (nickname, head, location): on 200 the new values are stored, the
 * page closes and the servant's info is fetched again for the new head; 401 ends the session;
 * another code shows the server's message.
 */
final class UpdateServantListener implements IBeanTaskListener {
	private ServantInfoActivity activity;

	UpdateServantListener(ServantInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(JSONObject jsonObject) {
		activity.dissmisProgressHUD();
		CommonUtils.showToastRes(activity, R.string.modify_fail);
	}

	@Override
	public void onFinish(BaseResponseBean responseBean) {
		activity.dissmisProgressHUD();
		if (responseBean == null) {
			return;
		}
		UpdateServantResp resp = (UpdateServantResp) responseBean;
		if ("200".equals(resp.code)) {
			CommonUtils.showToastRes(activity, R.string.modify_success);
			MesUser.getInstance().setUser_nname(activity.nameEdit.getText().toString());
			MesUser.getInstance().setLocation(activity.locationEdit.getText().toString());
			activity.finish();
			LruFileCache.requestServantInfo(MesUser.getInstance().getUid(), activity);
		} else if ("401".equals(resp.code)) {
			CommonUtils.handleForcedLogout(activity);
		} else {
			CommonUtils.showToast(activity, resp.msg);
		}
	}
}
