/*
 * Receives the result of a contact-delete request made for UserLinkmanActivity and reacts by
 * response code.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ContactDeleteResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class DeleteContactListener implements IBeanTaskListener{
	
	private UserLinkmanActivity activity;
	DeleteContactListener(UserLinkmanActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFailure(JSONObject jsonObject) {
		
	}
	
	@Override
	public void onFinish(BaseResponseBean responseBean) {
		// A null bean ends the callback with nothing shown, and onFailure also does nothing.
		if (responseBean == null)
			return;
		ContactDeleteResp resp = (ContactDeleteResp) responseBean;
		// Code "200" runs the activity's deletion handler and then shows a confirmation toast,
		// "401" goes through the forced logout path, and any other code shows the server's msg.
		if (resp.code.equals("200")) {
			UserLinkmanActivity.onContactsDeleted(activity);
			CommonUtils.showToast(activity, "操作成功！");
		} else if (resp.code.equals("401")) {
            CommonUtils.handleForcedLogout(activity);
        } else {
			CommonUtils.showToast(activity, resp.msg);
		}
	}
	
}
