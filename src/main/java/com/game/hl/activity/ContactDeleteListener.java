/*
 * Handles the server reply to a delete-contacts request from ServantLinkmanActivity. Code 200
 * removes the deleted rows through the activity and confirms with a toast. Code 401 forces a
 * logout, and any other code shows the server's message.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ContactDeleteResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 删除联系人返回监听
 */
final class ContactDeleteListener implements IBeanTaskListener {

	private ServantLinkmanActivity activity;

	ContactDeleteListener(ServantLinkmanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinish(BaseResponseBean bean) {
		// A null bean shows nothing. onFailure ignores its argument, so a failed request also
		// gives no feedback.
		if (bean != null) {
			ContactDeleteResp resp = (ContactDeleteResp) bean;
			if (resp.code.equals("200")) {
				ServantLinkmanActivity.removeDeletedContacts(activity);
				CommonUtils.showToast(activity, "操作成功！");
			} else if (resp.code.equals("401")) {
				CommonUtils.handleForcedLogout(activity);
			} else {
				CommonUtils.showToast(activity, resp.msg);
			}
		}
	}

	@Override
	public final void onFailure(JSONObject jsonObject) {

	}

}
