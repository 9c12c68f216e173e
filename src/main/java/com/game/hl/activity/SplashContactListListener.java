/*
 * Contact list answer on the splash screen. On code 200 each contact is saved as a service
 * contact, the uids are joined with commas and the IM login starts once with that list. An empty
 * or missing list logs in without uids. Code 401 forces a logout; a null answer or a failure does
 * nothing.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ContactListResp;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.LruFileCache;

import org.json.JSONObject;

/**
 * 联系人列表数据监听器
 * @ClassName: SplashContactListListener
 */
final class SplashContactListListener implements IBeanTaskListener {
	final SplashActivity activity;

	SplashContactListListener(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@Override
	public void onFinish(BaseResponseBean baseBean) {
		if (baseBean == null) {
			return;
		}

		final ContactListResp response = (ContactListResp) baseBean;

		if (response.code.equals("200")) {
			// Called once here and, when contacts exist, once more just before the login.
			LruFileCache.sendCustomerService();
			if (response.data != null && response.data.size() > 0) {
				String uids = "";
				for (int i = 0; i < response.data.size(); i++) {
					String remark = response.data.get(i).remark;
					String byname = response.data.get(i).byname;
					String create_time = response.data.get(i).create_time;
					// 存客服uid
					MesMsgManager.getInstance().saveContactByService(response.data.get(i).uid, "", "", "", false, null, byname, remark);
					// Login starts only at the last element; an empty list is handled by the
					// branch below.
					if (i == response.data.size() - 1) {
						// Example: uids a, b, c build "a," then "a,b," and the last adds "c"
						// without a comma, giving "a,b,c".
						uids = uids + response.data.get(i).uid;
						LruFileCache.sendCustomerService();
						MesMsgManager.getInstance().logintoHuanxin(new LoginWithUidsCallback(this, uids));
					} else {
						uids = uids + response.data.get(i).uid + ",";
					}
				}
			} else {
				MesMsgManager.getInstance().logintoHuanxin(new LoginCallback(this));
			}
		} else if (response.code.equals("401")) {
			// The logout uses the shared BaseActivity context, not this splash activity.
			CommonUtils.handleForcedLogout(BaseActivity.mContext);
		}
	}

	@Override
	public void onFailure(JSONObject jRoot) {
	}
}
